/*
 * Removes a fragment with shrink-out and grow-in animations, then pops its back-stack entry.
 */
package app.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.R

fun removeFragment(manager: FragmentManager, frg: Fragment) {
    val transaction = manager.beginTransaction()
    // No enter animation. Exit shrinks, pop-enter grows.
    transaction.setCustomAnimations(
        0, R.anim.abc_shrink_fade_out_from_bottom,
        R.anim.abc_grow_fade_in_from_bottom, 0
    )
    transaction.remove(frg)
    transaction.commit()

    // Pop backstack
    manager.popBackStack(frg::class.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
