/*
 * Gives every Animator.AnimatorListener callback, including the isReverse overloads, an empty body
 * so subclasses override only the events they need.
 */
package lenovo.thinkplus.commonui.temp

import android.animation.Animator

/**
 * 重写所有方法，只需要重写自己想要的即可
 * */
abstract class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {

    }

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {

    }

}
