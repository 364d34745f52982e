/*
 * Builds the onboarding screen and leaves the routing to a DefaultWelcomeController. The
 * controller gets this activity as its WelcomeView, the user manager and an asset loader for the
 * welcome data. loadItems starts the load, and the controller answers through showItems, showHome
 * or showLogin. Every way out goes through open, which starts the next screen and finishes this
 * one.
 */
package eu.syrelio.features.login.welcome;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.activity.BaseActivity;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.App;
import eu.syrelio.api.model.WelcomeData;
import eu.syrelio.api.model.WelcomeItem;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.maps.MapsActivity;

import intro.IntroViews;

import java.util.List;

import welcome.DefaultWelcomeController;
import welcome.WelcomeController;
import welcome.WelcomePagerAdapter;
import welcome.WelcomeView;

/**
 * The onboarding screen: the welcome pages the app ships (asset welcome.json) in a pager with its
 * page indicator; skipping goes on to the sign-in, or home when a user is signed in already, and
 * the sign-in and register buttons open those screens.
 */
public class WelcomeActivity extends BaseActivity implements WelcomeView {
    /**
     * Set before the controller is created, since showItems writes into it.
     */
    private WelcomePagerAdapter adapter;
    private WelcomeController controller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        IntroViews views = new IntroViews(this);
        // The pages are fragments, so the adapter needs the support fragment manager.
        adapter = new WelcomePagerAdapter(getSupportFragmentManager(), this);
        views.pager.setAdapter(adapter);
        views.pageIndicator.setViewPager(views.pager);
        App app = App.getInstance();
        controller = new DefaultWelcomeController(this, app.getUserManager(),
                app.getComponent().cacheFactory().assetLoader("welcome.json", WelcomeData.class));
        // Skip lets the controller choose the next screen, while the two buttons below always open
        // their own screen.
        views.skipButton.setOnClickListener(v -> controller.routeNext());
        views.loginButton.setOnClickListener(v -> open(RegisterSignInActivity.createSignInIntent(this)));
        views.registerButton.setOnClickListener(v -> open(RegisterSignInActivity.createRegisterIntentWithoutData(this)));
        // Called last, so the adapter and listeners already exist when the controller replies.
        controller.loadItems();
    }

    @Override
    public void showItems(List<WelcomeItem> welcomeItemList) {
        adapter.setItems(welcomeItemList);
        // The adapter is told that every page changed once its items are replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showHome() {
        open(MapsActivity.newIntent(this));
    }

    @Override
    public void showLogin() {
        open(RegisterSignInActivity.createSignInIntent(this));
    }

    private void open(android.content.Intent intent) {
        // Finishing after startActivity keeps onboarding out of the back stack, so back on the
        // next screen does not return here.
        startActivity(intent);
        finish();
    }
}
