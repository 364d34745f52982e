/*
 * Writes injected dependencies straight into ProductPickerFragment fields. Each setter assigns
 * exactly one field, and the setter names differ from the fields they set.
 */
package eu.syrelio.features.maps.order.product;

import app.validation.ConnectivityObserver;

import eu.syrelio.features.maps.order.target.CabsRepository;

import app.login.UserSession;

public final class ProductPickerFragmentFields {
    /**
     * Stores the CabsRepository into the fragment's cabPresenter field.
     */
    public static void setTargetListener(ProductPickerFragment instance, CabsRepository cabPresenter) {
        instance.cabPresenter = cabPresenter;
    }

    public static void setOptionListener(ProductPickerFragment instance, ConnectivityObserver internetConnection) {
        instance.internetConnection = internetConnection;
    }

    public static void setPresenter(ProductPickerFragment instance, ProductOptionFormMapper mapper) {
        instance.mapper = mapper;
    }

    /**
     * Stores the ProductHintCombiner into the fragment's tutorialHelper field.
     */
    public static void setDataSource(ProductPickerFragment instance, ProductHintCombiner tutorialHelper) {
        instance.tutorialHelper = tutorialHelper;
    }

    public static void setCallback(ProductPickerFragment instance, UserSession userSession) {
        instance.userRepository = userSession;
    }
}
