// Stand-in for com.rd.animation.type.AnimationType of PageIndicatorView (no registry serves the library).
package com.rd.animation.type

/**
 * How the selected dot goes to the next page: NONE jumps, WORM stretches to the next dot and then
 * lets go of the previous one.
 */
enum class AnimationType { NONE, WORM }
