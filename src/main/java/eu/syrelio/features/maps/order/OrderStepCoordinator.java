/*
 * Drives a multi-step order flow inside one fragment container, keeping a stack of
 * DestinationChoice steps that mirrors the FragmentManager back stack. The flow starts at a
 * destination step, or at the product step when productFirst is set. It then walks the product's
 * option steps one fragment at a time and finally hands over to showFinalSteps or sendOrder.
 * proceed reads the option steps from the latest setProduct call, and that list is empty before
 * any call. Each push or pop emits the new top step through a relay that getSteps exposes, and
 * onStepPopped hears of every step that is removed. restoreSteps rebuilds a saved flow
 * asynchronously once products have loaded.
 */
package eu.syrelio.features.maps.order;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.austrosoft.t4me.Holl_Inge.R;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.order.OptionCheckbox;
import eu.syrelio.api.model.order.OptionCostCenter;
import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionList;
import eu.syrelio.api.model.order.OptionListWithInput;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionTextField;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.features.maps.order.mandatory.MandatoryCheckboxOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryCostCenterOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryDateOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryListOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryListWithInputOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryScheduleOptionFragment;
import eu.syrelio.features.maps.order.mandatory.MandatoryTextInputOptionFragment;
import eu.syrelio.features.maps.order.product.ProductPickerFragment;
import eu.syrelio.features.maps.order.target.DestinationSelectionFragment;

import com.jakewharton.rxrelay2.BehaviorRelay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import app.resource.Resource;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;

public final class OrderStepCoordinator {
    private final FragmentManager fragmentManager;
    private final OrderViewModel viewModel;
    private final boolean productFirst;
    private final Function0<Unit> showFinalSteps;
    private final Function1<DestinationChoice, Unit> onStepPopped;
    private final Function1<Boolean, Unit> sendOrder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Steps from first to current. Between transitions it holds exactly one entry more than the
     * fragment back stack, because the first fragment shown is never added to the back stack.
     */
    private Stack<DestinationChoice> stepStack = new Stack<>();
    /**
     * Replays the latest top step to each new subscriber; only pushSteps and popStep emit into it.
     */
    private BehaviorRelay<DestinationChoice> stepSubject = BehaviorRelay.create();
    private final Observable<DestinationChoice> stepsObservable = stepSubject;
    /**
     * Option steps of the current product in display order, replaced by each setProduct call.
     */
    private List<StepOrder> mandatoryOptions = CollectionsKt.emptyList();
    /**
     * First option with id A-TERMIN among all of the product's options, before any filtering; null
     * when the product has none.
     */
    @Nullable private StepOrder appointmentOption;

    public OrderStepCoordinator(FragmentManager fragmentManager,
                                OrderViewModel viewModel,
                                boolean productFirst,
                                Function0<Unit> showFinalSteps,
                                Function1<? super DestinationChoice, Unit> onStepPopped,
                                Function1<? super Boolean, Unit> sendOrder) {
        this.fragmentManager = fragmentManager;
        this.viewModel = viewModel;
        this.productFirst = productFirst;
        this.showFinalSteps = showFinalSteps;
        this.onStepPopped = (Function1<DestinationChoice, Unit>) onStepPopped;
        this.sendOrder = (Function1<Boolean, Unit>) sendOrder;
        // On every back stack change, surplus steps are dropped so the step stack stays one entry
        // longer than the back stack.
        fragmentManager.addOnBackStackChangedListener(() -> popStaleSteps(OrderStepCoordinator.this));
    }

    private final void showFragment(OrderPartFragment fragment) {
        // Called right after the step for this fragment is pushed, so a size of 1 means this is
        // the very first step. That fragment replaces the container without a back stack entry,
        // leaving nothing to pop below it.
        boolean first = stepStack.size() == 1;
        FragmentTransaction tx = fragmentManager.beginTransaction()
                .replace(R.id.nested_content, fragment);
        if(!first) {
            tx.addToBackStack(null);
        }
        tx.commit();
    }

    // Keeps the step stack in line with the fragment back stack after the user navigates back.
    private static final void popStaleSteps(OrderStepCoordinator coordinator) {
        // Example: with steps [Destination, None, Mandatory] and the back stack shrinking from 2
        // entries to 1, the check 1 + 1 < 3 pops the Mandatory step once, leaving 2 steps and
        // ending the loop.
        while(coordinator.fragmentManager.getBackStackEntryCount() + 1 < coordinator.stepStack.size()) {
            coordinator.popStep();
        }
    }

    /**
     * Pushes the None step and shows the product picker. The picker gets a back stack entry only
     * when a step already lies below it.
     */
    private final void resetToStart() {
        // A deep-link fragment is first swapped for the destination picker without a back stack
        // entry. Popping back from the product picker then restores the destination picker.
        if(fragmentManager.findFragmentById(R.id.nested_content) instanceof DeepLinkResolutionFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.nested_content, new DestinationSelectionFragment())
                    .commit();
        }
        pushSteps(DestinationChoice.None.INSTANCE);
        showFragment(new ProductPickerFragment());
    }

    /**
     * Pushes the steps in the given order and emits only the last one. At least one step is
     * required, since ArraysKt.last throws on an empty array.
     */
    private final void pushSteps(DestinationChoice... steps) {
        // Only the top entry is checked, so a Destination step lower in the stack keeps its flag.
        if(!stepStack.isEmpty() && stepStack.peek() instanceof DestinationChoice.Destination) {
            stepStack.pop();
            // the destination step below is replaced by one with its default value
            stepStack.push(new DestinationChoice.Destination(false));
        }
        for(DestinationChoice step : steps) {
            stepStack.push(step);
        }
        ((BehaviorRelay) stepSubject).accept(ArraysKt.last(steps));
    }

    /**
     * Pops the top step, reports it to onStepPopped, then emits the new top. The stack needs at
     * least two entries, because peeking an emptied Stack throws EmptyStackException.
     */
    private final void popStep() {
        DestinationChoice poppedStep = stepStack.pop();
        Function1<DestinationChoice, Unit> callback = onStepPopped;
        callback.invoke(poppedStep);
        stepSubject.accept(stepStack.peek());
    }

    /**
     * Selects the product in the view model, then waits for the first product resource whose data
     * id equals selectedProduct. Resources with other or missing products are skipped.
     */
    private static final MaybeSource awaitProductSelection(OrderStepCoordinator coordinator, String selectedProduct) {
        coordinator.viewModel.selectProduct(selectedProduct);
        Observable<Resource<Product>> observable = coordinator.viewModel.getProductObservable();
        Function1<Resource<Product>, Boolean> productMatch = productResource -> {
            Product product = productResource.getData();
            return Intrinsics.areEqual(product != null ? product.getId() : null, selectedProduct);
        };
        // If no matching resource arrives within one second of subscribing, the Maybe fails with a
        // timeout, and restoreSteps turns that into an empty completion.
        return observable.filter(o -> invokeProductMatch(productMatch, o)).timeout(1L, TimeUnit.SECONDS).firstElement();
    }

    /**
     * Picks the fragment class that matches the option's type and shows it under the option's
     * step. The accepted types are the same seven that SupportedOptionPredicate lets through.
     */
    private final void showMandatoryOption(final StepOrder stepOrder) {
        MandatoryOptionFragment fragment;
        ProductOption option = stepOrder.getOption();
        DestinationChoice step = stepOrder.getStep();
        if(option instanceof OptionCheckbox) {
            fragment = MandatoryCheckboxOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionDate) {
            fragment = MandatoryDateOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionList) {
            fragment = MandatoryListOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionListWithInput) {
            fragment = MandatoryListWithInputOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionTextField) {
            fragment = MandatoryTextInputOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionCostCenter) {
            fragment = MandatoryCostCenterOptionFragment.Companion.newInstance(option.getId());
        } else if(option instanceof OptionStationSchedule) {
            fragment = MandatoryScheduleOptionFragment.Companion.newInstance(option.getId());
        } else {
            // An unsupported type is only recorded to Crashlytics. No step is pushed and no
            // fragment is shown, so the flow stays on the current step.
            IllegalStateException error = new IllegalStateException("Unsupported option " + option.getId() + " of " + option.getClass());
            FirebaseCrashlytics.getInstance().recordException(error);
            return;
        }
        pushSteps(step);
        showFragment(fragment);
    }

    /**
     * Moves to the option after the current step, or ends the flow when none is left. sendNow is
     * used only when the product has no option steps at all.
     */
    private final void advance(boolean sendNow) {
        int nextIndex;
        final DestinationChoice current = currentStep();
        final List<StepOrder> available = CollectionsKt.toList(mandatoryOptions);
        if(current instanceof DestinationChoice.Destination || current instanceof DestinationChoice.None) {
            // From the destination step or the product step, the flow starts at the first option.
            nextIndex = 0;
        } else if(current instanceof DestinationChoice.Mandatory) {
            // Finds the position of the current option. An id that is not in the list leaves -1,
            // so the flow restarts at index 0; this happens, for example, after showing an
            // appointment option that setProduct kept out of the list.
            int sourceIndex = -1;
            int idx = 0;
            while(true) {
                if(idx >= available.size()) {
                    break;
                }
                if(Intrinsics.areEqual(available.get(idx).getSourceOption().getId(), ((DestinationChoice.Mandatory)current).getId())) {
                    sourceIndex = idx;
                    break;
                }
                ++idx;
            }
            nextIndex = sourceIndex + 1;
        } else {
            // Any other DestinationChoice type is treated as unreachable and throws.
            throw new NoWhenBranchMatchedException();
        }
        // Example: with options [A, B, C], Mandatory(B) gives index 2 and shows C, while
        // Mandatory(C) gives 3 and calls showFinalSteps. From None with no options, sendOrder runs
        // instead.
        if(nextIndex >= available.size()) {
            if(current instanceof DestinationChoice.Mandatory) {
                this.showFinalSteps.invoke();
            } else {
                this.sendOrder.invoke(sendNow);
            }
        } else {
            this.showMandatoryOption(available.get(nextIndex));
        }
    }

    /**
     * Begins the flow. With productFirst, the product picker is the first step; otherwise the
     * first step is a Destination whose flag is the negation of showDestination.
     */
    public final void start(boolean showDestination) {
        if(productFirst) {
            resetToStart();
        } else {
            // This first fragment is committed without a back stack entry, which matches a stack
            // holding one step.
            OrderPartFragment initialFragment = showDestination ? new DestinationSelectionFragment() : new DeepLinkResolutionFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.nested_content, initialFragment)
                    .commit();
            pushSteps(new DestinationChoice.Destination(!showDestination));
        }
    }

    /**
     * Rebuilds the option steps from the product and keeps their order. An option becomes a step
     * if it is mandatory or has the STEP view, is not an address option, and has a supported type.
     */
    public final void setProduct(Product product) {
        Sequence allOptionSequence;
        Sequence sequence = SequencesKt.filter(product.getAllOptions(), VisibleOptionPredicate.INSTANCE);
        Function1<ProductOption<?>, Boolean> nonAddressPredicate = NonAddressOptionPredicate.INSTANCE;
        Sequence allOptions = SequencesKt.filter(sequence, nonAddressPredicate);
        // Sequences are lazy, so the Crashlytics report for unsupported types fires only for
        // options that passed the first two filters, and only once, when toList runs.
        allOptionSequence = SequencesKt.filter(allOptions, SupportedOptionPredicate.INSTANCE);
        this.mandatoryOptions = SequencesKt.toList(SequencesKt.map(allOptionSequence, StepOrderFactory.INSTANCE));
        // The appointment option is remembered separately so it can be shown even when it is not a mandatory step.
        Iterator iterator = product.getAllOptions().iterator();

        ProductOption option;
        // Linear scan for the first A-TERMIN option; option ends up null when the iterator runs
        // out.
        do {
            if(!iterator.hasNext()) {
                option = null;
                break;
            }
            option = (ProductOption)iterator.next();
        } while(!Intrinsics.areEqual(option.getId(), "A-TERMIN"));
        this.appointmentOption = option != null ? new StepOrder(option) : null;
    }

    /**
     * The step stack is cleared first, so the back stack listener fired by each pop finds nothing
     * to drop. As a result, onStepPopped is not called and nothing is emitted.
     */
    public final void clearFlow() {
        stepStack.clear();
        while(fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Unwinds to the product step. A None step must be on the stack; otherwise popStep empties it
     * and peek throws.
     */
    public final void returnToProductStep() {
        while(!(currentStep() instanceof DestinationChoice.None)) {
            // The step is popped before the fragment so that, when the back stack listener runs,
            // the counts already match and it pops nothing extra.
            popStep();
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * A Destination step leads to the product step, and None or Mandatory steps lead to the next
     * option; other step types are ignored.
     */
    public final void proceed(boolean sendOrder) {
        DestinationChoice current = currentStep();
        if(current instanceof DestinationChoice.Destination) {
            resetToStart();
        } else if(current instanceof DestinationChoice.None || current instanceof DestinationChoice.Mandatory) {
            advance(sendOrder);
        }
    }

    /**
     * Shows the appointment option. If it is already one of the option steps, the normal order is
     * followed from the current step; otherwise the remembered appointment option is shown
     * directly as a Mandatory step.
     */
    public final void continueFlow() {
        boolean hasAppointment = false;
        List<StepOrder> list = this.mandatoryOptions;
        // An empty list skips the scan and leaves hasAppointment false.
        if(!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<StepOrder> iterator = list.iterator();

            while(iterator.hasNext()) {
                StepOrder element = iterator.next();
                if(Intrinsics.areEqual(element.getSourceOption().getId(), "A-TERMIN")) {
                    hasAppointment = true;
                    break;
                }
            }
        }

        if(hasAppointment) {
            this.proceed(false);
        } else if(this.appointmentOption != null) {
            StepOrder appointment = this.appointmentOption;
            this.showMandatoryOption(appointment);
        }
    }

    /**
     * Rebuilds a saved flow. Once the product is loaded, each Mandatory step in previousSteps is
     * shown again in its saved order, then showFinalSteps runs if showFinal is set. Other saved
     * steps are not pushed again.
     */
    public final void restoreSteps(String selectedProduct, List<? extends DestinationChoice> previousSteps, boolean showFinal) {
        if(!Intrinsics.areEqual(selectedProduct, "")) {
            // Resetting pushes the None step and shows the product picker, so the restored option
            // steps land on top of it.
            resetToStart();
        }
        Observable<ProductsState> observable = viewModel.getStateObservable();
        Function1<ProductsState, Boolean> readyPredicate = ReadyResourcePredicate.INSTANCE;
        // Completes once a state with loaded product data has passed, so the product is selected
        // only after the list exists.
        Completable completable = observable.takeUntil((io.reactivex.functions.Predicate<ProductsState>) o -> invokeIsSelected(readyPredicate, o)).ignoreElements();
        CompositeDisposable disposables = this.disposables;
        OrderStepCoordinator coordinator = this;
        // Deferred so that selectProduct runs only after the products have loaded. Any failure,
        // including the one-second timeout, completes empty and nothing is restored.
        Maybe productMaybe = completable.andThen(Maybe.defer(() -> awaitProductSelection(coordinator, selectedProduct))).onErrorComplete();
        Function1<Resource<Product>, Unit> restoreOptions = productResource -> {
            ArrayList<DestinationChoice.Mandatory> optionSteps = new ArrayList<>();
            for(DestinationChoice step : previousSteps) {
                if(step instanceof DestinationChoice.Mandatory) {
                    optionSteps.add((DestinationChoice.Mandatory)step);
                }
            }

            for(DestinationChoice.Mandatory optionStep : optionSteps) {
                Product product = productResource.getData();
                // Options are looked up among all of the product's options, not only the filtered
                // steps, so an option outside mandatoryOptions can still be restored.
                Sequence allOptions = product != null ? product.getAllOptions() : null;
                if(allOptions == null) {
                    allOptions = SequencesKt.emptySequence();
                }

                String optionId = optionStep.getId();
                ProductOption option = null;
                for(Iterator iterator = allOptions.iterator(); iterator.hasNext();) {
                    ProductOption candidate = (ProductOption)iterator.next();
                    if(Intrinsics.areEqual(candidate.getId(), optionId)) {
                        option = candidate;
                        break;
                    }
                }

                if(option != null) {
                    // Each found option is pushed and shown like a forward step, which also grows
                    // the back stack.
                    showOption(coordinator, new StepOrder(option));
                    continue;
                }

                // A saved option missing from the product is reported and skipped; the remaining
                // steps are still restored.
                IllegalStateException error = new IllegalStateException("Could not restore config for product " + selectedProduct + " option " + optionStep.getId());
                FirebaseCrashlytics.getInstance().recordException(error);
            }

            if(showFinal) {
                getShowFinalSteps(coordinator).invoke();
            }

            return Unit.INSTANCE;
        };
        Disposable disposable = productMaybe.subscribe(o -> invokeConsumer(restoreOptions, o));
        // The subscription is kept in disposables, so dispose cancels a restoration that is still
        // waiting for data.
        DisposableKt.plusAssign(disposables, disposable);
    }

    public static final Function0 getShowFinalSteps(OrderStepCoordinator coordinator) {
        return coordinator.showFinalSteps;
    }

    public static final void showOption(OrderStepCoordinator coordinator, StepOrder stepOrder) {
        coordinator.showMandatoryOption(stepOrder);
    }

    /**
     * Throws EmptyStackException when no step has been pushed yet.
     */
    private final DestinationChoice currentStep() {
        Object peek = stepStack.peek();
        return (DestinationChoice)peek;
    }

    /**
     * These adapters let Function1 instances serve as RxJava callbacks, unboxing the Boolean
     * result where one is needed.
     */
    private static final boolean invokeIsSelected(Function1 function, Object o) {
        return (Boolean)function.invoke(o);
    }

    private static final boolean invokeProductMatch(Function1 function, Object o) {
        return (Boolean)function.invoke(o);
    }

    private static final void invokeConsumer(Function1 function, Object o) {
        function.invoke(o);
    }

    public final void dispose() {
        // clear disposes pending subscriptions but leaves the container usable, so restoreSteps
        // can be called again afterwards.
        this.disposables.clear();
    }

    public final Observable<DestinationChoice> getSteps() {
        // New subscribers immediately receive the current step, if any step has been pushed.
        return this.stepsObservable;
    }

    public final List<DestinationChoice> getStepList() {
        // Snapshot copy, ordered from the first step to the current one.
        return CollectionsKt.toList(this.stepStack);
    }

    /**
     * Pairs an option with the step that represents it in the stack. The one-argument constructor
     * uses a Mandatory step keyed by the option id, which advance and continueFlow match against.
     */
    static final class StepOrder {
        private final ProductOption<?> option;
        private final DestinationChoice step;

        public StepOrder(ProductOption<?> option, DestinationChoice step) {
            this.option = option;
            this.step = step;
        }

        public StepOrder(ProductOption<?> option) {
            this(option, new DestinationChoice.Mandatory(option.getId()));
        }

        public final ProductOption<?> getOption() {
            return this.option;
        }

        public final DestinationChoice getStep() {
            return this.step;
        }

        public final ProductOption<?> getSourceOption() {
            // Returns the same option as getOption.
            return this.option;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Equal when both option and step are equal, and hashCode combines the same two
            // fields.
            if(this == other) {
                return true;
            } else if(!(other instanceof StepOrder)) {
                return false;
            } else {
                StepOrder that = (StepOrder)other;
                if(!Intrinsics.areEqual(this.option, that.option)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.step, that.step);
                }
            }
        }

        @Override
        public int hashCode() {
            return this.option.hashCode() * 31 + this.step.hashCode();
        }

        @Override
        public String toString() {
            return "StepOrder(option=" + this.option + ", step=" + this.step + ")";
        }
    }
}
