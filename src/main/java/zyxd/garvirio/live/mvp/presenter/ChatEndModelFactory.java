/*
 * Builds a fresh ChatEndModel each time it is invoked; ChatEndPresenter gives its single INSTANCE
 * to LazyKt.lazy, so the model is built only on first use.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.ChatEndModel;

final class ChatEndModelFactory extends Lambda implements Function0 {
    public static final ChatEndModelFactory INSTANCE = new ChatEndModelFactory();

    @Override
    public Object invoke() {
        return createModel();
    }

    public final ChatEndModel createModel() {
        return new ChatEndModel();
    }

    ChatEndModelFactory() {
        super(0);
    }
}
