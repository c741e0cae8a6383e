/*
 * Supplies ChatPresenter's ChatModel: the shared INSTANCE is handed to g_2.a, and each invoke()
 * call builds a brand-new ChatModel through createModel().
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.ChatModel;

// Creates the model for ChatPresenter's lazy model field.
final class ChatModelFactory extends j implements a_2 {
    public static final ChatModelFactory INSTANCE = new ChatModelFactory();

    ChatModelFactory() {
        super(0);
    }

    public final ChatModel createModel() {
        return new ChatModel();
    }

    @Override
    public Object invoke() {
        return createModel();
    }
}
