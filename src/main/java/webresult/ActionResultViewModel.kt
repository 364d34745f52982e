/*
 * A single LiveData holds the latest result; an observer gets the current value when it starts
 * observing, and every later one.
 */
package webresult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a payment screen and its action fragments: the fragments post the result of their
 * action here and the screen observes it.
 */
class ActionResultViewModel : ViewModel() {
    val result = MutableLiveData<PromptStorage>()
}
