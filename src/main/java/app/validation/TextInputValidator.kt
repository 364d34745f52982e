package app.validation

import android.animation.LayoutTransition
import app.validation.ValidationState.Idle
import app.validation.ValidationState.Typing
import app.validation.ValidationState.Valid
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.util.TextChangeListener
import com.jakewharton.rxbinding3.view.focusChanges

/**
 * Base class for text input validators.
 * – shows an invalid state once the field loses focus or after 2 s
 * – shows a valid state immediately
 */
abstract class TextInputValidator(
    private val textInputLayout: TextInputLayout,
    private val validateOnFocus: Boolean = true
) : TextChangeListener() {

    /**
     * BehaviorSubject keeps the last text, so a later subscriber sees the current input and
     * validateNow can push a value at any time.
     */
    private val inputSubject = BehaviorSubject.create<String>()
    val state: Observable<ValidationState>

    /* ---------- focus loss stream ---------- */
    private val focusLoss: Observable<Unit> = textInputLayout.editText
        ?.let { editText -> editText.focusChanges() }
        ?.filter { hasFocus -> !hasFocus }
        ?.map { _ -> Unit }
        ?: Observable.never()

    /* ---------- error hide runnable ---------- */
    private val hideErrorRunnable = Runnable { textInputLayout.isErrorEnabled = false }

    /* ---------- abstract validation, must be implemented by subclass ---------- */
    protected abstract fun validate(input: String): ValidationState

    /* ---------- manual forced validation (public API) ---------- */
    fun validateNow(evenIfEmpty: Boolean = true): TextInputValidator {
        // With no EditText or no text nothing is pushed; with evenIfEmpty false an empty field is
        // not validated.
        textInputLayout.editText?.text?.toString()?.let { text ->
            if (evenIfEmpty || text.isNotEmpty()) inputSubject.onNext(text)
        }
        return this
    }

    /* ---------- bind view ---------- */
    init {
        /* 1. transform input text to ValidationState */
        state = inputSubject
            .distinctUntilChanged()
            .map { text -> validate(text) }
            .startWith(Idle)
            .replay(1)
            .refCount()                         // hot, always replays latest state

        /* 2. enable animated layout so setErrorEnabled() slides in/out */
        textInputLayout.layoutTransition = LayoutTransition()

        /* 3. bind state → UI */
        state
            .switchMap { s ->
                when {
                    s == Valid -> Observable.just(s)
                    else       -> Observable.amb(    // focus loss or after 2 s
                        listOf(focusLoss, Observable.timer(2, TimeUnit.SECONDS))
                    )
                        .map { s }                  // emit the checked state
                        .startWith(Typing)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s -> renderState(s) }
    }

    /* ---------- public helper to push new text ---------- */
    override fun onTextChanged(s: String) = inputSubject.onNext(s)

    /* ---------- tiny util so others can query current validity ---------- */
    fun isValid() = state.blockingFirst() == Valid

    /* ----------------- rendering ----------------- */
    private fun renderState(s: ValidationState) {

        /* show / hide error text instantly */
        applyValidation(textInputLayout, s, !validateOnFocus)
        // When the field validates on focus, a Valid state hides the error area only after 167 ms,
        // so the layout transition can animate it out.
        if (validateOnFocus && s == Valid) {
            textInputLayout.handler?.apply {
                // Removing before posting keeps a single pending hide, so rapid Valid states never
                // stack up delayed callbacks.
                removeCallbacks(hideErrorRunnable)
                postDelayed(hideErrorRunnable, 167L)
            }
        }
    }

    companion object
}
