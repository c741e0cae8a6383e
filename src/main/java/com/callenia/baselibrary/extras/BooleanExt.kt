package com.callenia.baselibrary.extras

/**
 * Result of yes or no, which is either a Success holding a value or the OtherWise singleton.
 */
sealed class BooleanExt<out T>

object OtherWise : BooleanExt<Nothing>()

class Success<T>(val data: T) : BooleanExt<T>()

/**
 * block runs only when true. For example, true.yes{1}.otherWise{2} gives 1, while false gives 2.
 */
inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = when {
    this -> Success(block())
    else -> OtherWise
}

/**
 * This is the inverse of yes: block runs only when the value is false.
 */
inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> = when {
    this -> OtherWise
    else -> Success(block())
}

inline fun <T> BooleanExt<T>.otherWise(block: () -> T): T = when (this) {
    is Success -> this.data
    OtherWise -> block()
}
