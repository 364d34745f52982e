package view.inset

import android.view.View
import com.jakewharton.rxbinding3.view.layoutChanges
import geo.map.Insets
import io.reactivex.Observable

fun combineInsets(insets: List<Observable<ViewInset>>): Observable<Insets> {
  // Emits only after every source has emitted; sides claimed by no view keep their Insets()
  // defaults.
  return Observable.combineLatest(insets) {
    var insets = Insets()
    it.forEach {
      val (gravity, inset) = (it as ViewInset).let { v -> v.gravity to v.inset }
      // each gravity bit raises one side of the combined insets to at least this view's value
      if ((gravity and 8) == 8) {
        insets = insets.atLeastLeft(inset.left)
      }
      if ((gravity and 16) == 16) {
        insets = insets.atLeastRight(inset.right)
      }
      if ((gravity and 2) == 2) {
        insets = insets.atLeastTop(inset.top)
      }
      if ((gravity and 4) == 4) {
        insets = insets.atLeastBottom(inset.bottom)
      }
    }
    insets
  }.distinctUntilChanged()
}

fun observeViewInsets(gravity: Int, view: View): Observable<ViewInset> {
  return view.layoutChanges()
    .startWith(Unit)
    .map { ViewInset(gravity, Insets(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)) }
    .distinctUntilChanged()
}

/**
 * Each side is how far the view reaches from the parent's opposite edge: for example, right 100
 * gives a left inset of 100.
 */
fun observeInsetsRelativeTo(gravity: Int, view: View, parent: View = view.parent as View): Observable<ViewInset> {
  return view.layoutChanges()
    .startWith(Unit)
    .map { ViewInset(gravity, Insets(view.right, view.bottom, parent.width - view.left, parent.height - view.top)) }
    .distinctUntilChanged()
}

/** Calculate the distance between the top of a given view and the bottom of a parent view, traversing
 *  the view hierarchy.
 */
fun getBottomOffset(child: View, parent: View): Int {
  // Sums tops from the child up to, but not including, the parent; for example, tops 20 and 50 in
  // a parent 500 high give 430.
  val offset = generateSequence(child) {
    if (parent == it.parent) null
    else it.parent as View
  }.map { it.top }.sum()
  return parent.height - offset
}
