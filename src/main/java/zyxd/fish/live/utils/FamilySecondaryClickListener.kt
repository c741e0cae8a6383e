/*
 * Routes a view click to DialogHelper.onFamilySecondaryClick with the same presenter, IntRef and
 * thirteen ObjectRef holders as the primary click listener, each a shared mutable box.
 */
package zyxd.fish.live.utils

import android.view.View
import kotlin.jvm.internal.Ref
import zyxd.fish.live.ui.family.FamilyHomePresenter

class FamilySecondaryClickListener(
    val intRef: Ref.IntRef,
    val objectRef: Ref.ObjectRef<*>,
    val objectRef2: Ref.ObjectRef<*>,
    val objectRef3: Ref.ObjectRef<*>,
    val objectRef4: Ref.ObjectRef<*>,
    val objectRef5: Ref.ObjectRef<*>,
    val objectRef6: Ref.ObjectRef<*>,
    val objectRef7: Ref.ObjectRef<*>,
    val objectRef8: Ref.ObjectRef<*>,
    val objectRef9: Ref.ObjectRef<*>,
    val objectRef10: Ref.ObjectRef<*>,
    val familyHomePresenter: FamilyHomePresenter,
    val objectRef11: Ref.ObjectRef<*>,
    val objectRef12: Ref.ObjectRef<*>,
    val objectRef13: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Arguments are positional and all ObjectRefs share the type Ref.ObjectRef<*>, so a
        // swapped pair would still compile; keep the order matching the constructor.
        DialogHelper.onFamilySecondaryClick(intRef, objectRef, objectRef2, objectRef3, objectRef4, objectRef5, objectRef6, objectRef7, objectRef8, objectRef9, objectRef10, familyHomePresenter, objectRef11, objectRef12, objectRef13, view)
    }
}
