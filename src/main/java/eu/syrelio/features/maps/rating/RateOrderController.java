/*
 * Builds the Epoxy list for rating an order from a single criteria property of type
 * Resource<CriteriaModel>. buildModels maps each state to rows: a header plus one rating row per
 * criterion on Success, a loading layout on Loading, a retry row on Error and an empty layout on
 * EmptyResource. Star changes report the criterion id and the new value through onRatingChanged,
 * and the retry row calls onRetryClicked. The controller keeps no ratings itself, so current
 * values come only from the CriteriaModel passed to setCriteria.
 */
package eu.syrelio.features.maps.rating;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.api.model.order.CriteriaRating;
import eu.syrelio.api.model.order.RatingCriteria;
import eu.syrelio.features.maps.order.target.LayoutModel;
import eu.syrelio.features.maps.order.target.RetryModel;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.Map;

import kotlin.reflect.KProperty;

import app.common.Text;

import app.resource.Resource;

import kotlin.Unit;

public final class RateOrderController extends EpoxyController {

    /**
     * Metadata for the criteria property, passed to the delegate on every access.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RateOrderController.class, "criteria", "getCriteria()Lapp/resource/Resource;", 0))};

    private final ModelRebuildProperty criteriaDelegate;
    private final Function2<String, Float, Unit> onRatingChanged;
    private final Function0<Unit> onRetryClicked;

    public RateOrderController(Function2<? super String, ? super Float, Unit> onRatingChanged, Function0<Unit> onRetryClicked) {
        Intrinsics.checkNotNullParameter(onRatingChanged, "onRatingChanged");
        Intrinsics.checkNotNullParameter(onRetryClicked, "onRetryClicked");
        this.onRatingChanged = (Function2<String, Float, Unit>) onRatingChanged;
        this.onRetryClicked = onRetryClicked;
        // Starts as an EmptyResource, so the empty layout shows until setCriteria is called.
        this.criteriaDelegate = new ModelRebuildProperty(new Resource.EmptyResource());
    }

    private final void showCriteria(CriteriaModel model) {
        // Criteria are drawn in list order.
        Iterable criteria = model.getOptionRating().getRatingCriteriaList();
        // Maps each criterion id to its chosen rating; a criterion with no entry gets null as its
        // current value.
        Map<String, CriteriaRating> values = model.getValues();
        // Without a destination the plain header string is used; otherwise the address header
        // takes the destination as its format argument.
        Text title = model.getDestination() == null ? new Text.Resource(R.string.rate_order_header, new Object[0]) : new Text.Resource(R.string.rate_order_header_address, new Object[]{model.getDestination()});
        (new RatingHeaderModel(title, model.getDateTime())).id("header").addTo(this);

        // Each row captures its own criterion, so the callback reports the criterion that changed.
        // The ids "criteria" plus the criterion id keep rows stable across rebuilds.
        for(final Object element : criteria) {
            final RatingCriteria ratingCriteria = (RatingCriteria)element;
            final class RatingChanged extends Lambda implements Function1 {
                RatingChanged() {
                    super(1);
                }

                public final void rate(float it) {
                    RateOrderController.this.onRatingChanged.invoke(ratingCriteria.getId(), it);
                }

                @Override
                public Object invoke(Object value) {
                    // Unboxes whatever Number the rating view passes into a float.
                    this.rate(((Number)value).floatValue());
                    return Unit.INSTANCE;
                }
            }
            (new RatingCriteriaModel(ratingCriteria, values.get(ratingCriteria.getId()), new RatingChanged())).id("criteria", ratingCriteria.getId()).addTo(this);
        }

    }

    @Override
    protected void buildModels() {
        Resource criteria = this.getCriteria();
        if (criteria instanceof Resource.Success) {
            // Unchecked cast: the Success data is taken to be a CriteriaModel.
            this.showCriteria((CriteriaModel)((Resource.Success)criteria).getData());
        } else if (criteria instanceof Resource.Loading) {
            (new LayoutModel(R.layout.item_rate_order_loading)).id("loading").addTo(this);
        } else if (criteria instanceof Resource.Error) {
            // The Error state shows the error layout with a retry action. Its id "empty" matches
            // the empty layout's id, and this causes no clash because only one branch runs per
            // build.
            Function0 retryAction = new Function0() {

                public final void retry() {
                    RateOrderController.this.onRetryClicked.invoke();
                }

                @Override
                public Object invoke() {
                    this.retry();
                    return Unit.INSTANCE;
                }
            };
            (new RetryModel(R.layout.item_rate_order_error, retryAction)).id("empty").addTo(this);
        } else if (criteria instanceof Resource.EmptyResource) {
            (new LayoutModel(R.layout.item_rate_order_empty)).id("empty").addTo(this);
        }

    }

    public final Resource<CriteriaModel> getCriteria() {
        return (Resource)this.criteriaDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setCriteria(Resource<CriteriaModel> criteria) {
        Intrinsics.checkNotNullParameter(criteria, "<set-?>");
        this.criteriaDelegate.setValue(this, delegatedProperties[0], criteria);
    }
}
