/*
 * Builds the Epoxy list of payment-method types. It starts with a header from the header info,
 * then shows either a loading row when the methods hold no data, or the active types. If any types
 * are inactive, a second header and those types follow. Both inputs live in ModelRebuildProperty
 * delegates, and the accessors pass the matching KProperty from delegatedProperties: index 0 for
 * header info, 1 for methods. Each row forwards a click to the listener given to the constructor.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyController;

import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.features.maps.order.target.LayoutModel;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.resource.Resource;

import app.common.Text;

/**
 * Controller used to list all {@link PaymentMethodType}s. Active types are listed first, the
 * inactive ones follow below their own header.
 */

public final class PaymentMethodTypeController extends EpoxyController {

    private final ModelRebuildProperty headerInfoDelegate;
    private final ModelRebuildProperty methodsDelegate;

    public final PaymentMethodTypeListHeaderInfo getHeaderInfo() {
        return (PaymentMethodTypeListHeaderInfo)this.headerInfoDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setHeaderInfo(PaymentMethodTypeListHeaderInfo headerInfo) {
        this.headerInfoDelegate.setValue(this, delegatedProperties[0], headerInfo);
    }

    public final Resource<List<PaymentMethodType>> getMethods() {
        return (Resource)this.methodsDelegate.getValue(this, delegatedProperties[1]);
    }

    public final void setMethods(Resource<List<PaymentMethodType>> methods) {
        this.methodsDelegate.setValue(this, delegatedProperties[1], methods);
    }

    /**
     * Starts with empty header texts, no image, and an EmptyResource for the methods.
     */
    public PaymentMethodTypeController(Function1<? super PaymentMethodType, Unit> onMethodSelectedListener) {
        super();
        this.onMethodSelectedListener = onMethodSelectedListener;
        Text.Empty emptyTitle = Text.Empty.INSTANCE;
        Text.Empty emptyText = Text.Empty.INSTANCE;
        this.headerInfoDelegate = new ModelRebuildProperty<>(new PaymentMethodTypeListHeaderInfo(emptyTitle, emptyText, null));
        this.methodsDelegate = new ModelRebuildProperty<>(new Resource.EmptyResource<>());
    }

    /**
     * Each row's Epoxy id is its type id.
     */
    private final void bindMethod(PaymentMethodType method) {
        (new PaymentMethodTypeModel(method, this.onMethodSelectedListener)).id(method.getId()).addTo(this);
    }

    @Override
    protected void buildModels() {
        (new PaymentMethodTypeListHeaderModel(this.getHeaderInfo())).id("header").addTo(this);
        // Null data, such as the Loading(null) the fragment sets in clearMethods, shows a single
        // loading row instead of any types.
        Iterable methods = (List)this.getMethods().getData();
        if (methods == null) {
            (new LayoutModel(R.layout.item_rate_order_loading)).id("loading").addTo(this);
        } else {
            Object item;
            // Two passes over the same list split it into active and inactive while keeping each
            // group in incoming order. For example, [A active, B inactive, C active] renders A, C,
            // the inactive header, then B.
            ArrayList activeMethods = new ArrayList();
            Iterator iterator = methods.iterator();

            while(iterator.hasNext()) {
                item = iterator.next();
                if (((PaymentMethodType)item).getActive()) {
                    activeMethods.add(item);
                }
            }

            ArrayList inactiveMethods = new ArrayList();
            iterator = methods.iterator();

            while(iterator.hasNext()) {
                item = iterator.next();
                if (!((PaymentMethodType)item).getActive()) {
                    inactiveMethods.add(item);
                }
            }

            Iterator activeIterator = activeMethods.iterator();

            while(activeIterator.hasNext()) {
                item = activeIterator.next();
                this.bindMethod((PaymentMethodType)item);
            }

            // The inactive header is added only when at least one inactive type exists.
            Text inactiveHeader = new Text.Resource(R.string.new_payment_method_header_inactive_methods, new Object[0]);
            (new PaymentMethodTypeHeaderModel(inactiveHeader)).id("headerInactive").addIf(!inactiveMethods.isEmpty(), this);
            Iterator inactiveIterator = inactiveMethods.iterator();

            while(inactiveIterator.hasNext()) {
                item = inactiveIterator.next();
                this.bindMethod((PaymentMethodType)item);
            }

        }
    }

    static {
        // Property references naming the two delegated properties with their getter signatures.
        // Their order must match the indices the accessors use.
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.mutableProperty1(new MutablePropertyReference1Impl(PaymentMethodTypeController.class, "headerInfo", "getHeaderInfo()Leu/syrelio/features/payment/addpaymentmethod/list/PaymentMethodTypeListHeaderInfo;", 0)), (KProperty)Reflection.mutableProperty1(new MutablePropertyReference1Impl(PaymentMethodTypeController.class, "methods", "getMethods()Leu/syrelio/repository/Resource;", 0))};
        delegatedProperties = properties;
    }

    static final KProperty[] delegatedProperties;
    private Function1<? super PaymentMethodType, Unit> onMethodSelectedListener;
}
