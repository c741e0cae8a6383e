package com.daltavia.frame.livedata

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that view models set and pages observe.
 */
class MutableResult<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)
}
