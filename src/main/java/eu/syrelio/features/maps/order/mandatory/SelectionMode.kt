/*
 * Holds the selection state of list items keyed by string id, as either a single choice or a multi
 * choice. Callers query with isSelected and change the state with toggle. Each change is published
 * on the mode's own relay, which observeChanges exposes as an Observable<Unit> that carries no
 * data. Subscribers therefore read the new state back through getSelection or getSelectedIds.
 */
package eu.syrelio.features.maps.order.mandatory

import eu.syrelio.features.maps.order.OptionalValue
import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

sealed class SelectionMode<out T> {
	abstract fun isSelected(id: String): Boolean

	abstract fun toggle(id: String)

	/** A [required] selection can't be cleared by toggling the selected item again. */
	class Single(val required: Boolean = false) : SelectionMode<OptionalValue<String>>() {
		private val changes: Relay<Unit> = PublishRelay.create()
		private var selection: OptionalValue<String> = OptionalValue.empty()

		override fun isSelected(id: String): Boolean = selection.let { it is OptionalValue.Present && id == it.value }

		// For example, with "a" selected, toggling "a" clears it unless required, and toggling "b"
		// selects "b"; with nothing selected, any toggled id becomes selected.
		override fun toggle(id: String) {
			when (selection) {
				is OptionalValue.Present -> if ((selection as OptionalValue.Present).value == id) {
					// A required selection ignores the toggle and emits no change.
					if (!required) {
						update(OptionalValue.empty())
					}
				} else {
					update(OptionalValue.of(id))
				}
				else -> update(OptionalValue.of(id))
			}
		}

		private fun update(c: OptionalValue<String>) {
			selection = c
			changes.accept(Unit)
		}

		fun getSelection(): OptionalValue<String> = when (selection) {
			is OptionalValue.Present -> (selection as OptionalValue.Present).copy()
			else -> selection
		}

		fun observeChanges(): Observable<Unit> = changes

		// Equality and the hash use only the required flag and the selection, never the relay.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			other as Single
			if (required != other.required) return false
			if (selection != other.selection) return false
			return true
		}

		override fun hashCode(): Int = required.hashCode() * 31 + selection.hashCode()
	}

	class Multi : SelectionMode<Set<String>>() {
		private val changes: Relay<Unit> = PublishRelay.create()
		private val selectedIds = HashSet<String>()
		/**
		 * Returns a copy, so callers can't change the selection through it.
		 */
		fun getSelectedIds(): Set<String> = selectedIds.toSet()


		override fun isSelected(id: String): Boolean = id in selectedIds
		override fun toggle(id: String) {
			when {
				id in selectedIds -> selectedIds -= id
				else -> selectedIds += id
			}
			// Emits on every toggle, whether the id was added or removed.
			changes.accept(Unit)
		}

		fun observeChanges(): Observable<Unit> = changes

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			other as Multi
			if (selectedIds != other.selectedIds) return false
			return true
		}

		override fun hashCode(): Int = selectedIds.hashCode()
	}
}
