/*
 * Tracks which accounts are logged in and which one is active, building and caching one
 * UserComponent per user ID. Two relays hold the state: the set of logged-in IDs, which is
 * persisted on every change, and the optional active component, from which the active-ID stream is
 * derived. The constructor restores both from preferences. login, logout and switchUser then
 * update the set and go through activateUser, which may move a session to a new ID before that ID
 * is persisted.
 */
package session;

import app.galsalix.GalsaLix;
import prefs.AppPreferences;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.User;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.TuplesKt;

import app.logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class UserSessionManager {
    private final AppPreferences preferences;
    private final Provider<UserComponent.UserComponentBuilder> componentBuilder;
    private final Map<String, UserComponent> components = new HashMap();
    private final BehaviorRelay<Optional<UserComponent>> activeComponentSubject;
    /**
     * Created without a default, so it holds no value until restoreSession pushes the persisted
     * set. The add and remove helpers and logout read it with checkNotNull and rely on that having
     * happened.
     */
    private final BehaviorRelay<Set<String>> loggedInUserIdsSubject;
    private final Observable<Optional<UserComponent>> activeComponent;
    private final Observable<String> activeUserId;
    private final Observable<Set<String>> loggedInUserIds;

    public UserSessionManager(AppPreferences preferences, Provider<UserComponent.UserComponentBuilder> componentBuilder) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(componentBuilder, "componentBuilder");
        this.preferences = preferences;
        this.componentBuilder = componentBuilder;
        BehaviorRelay<Set<String>> userIdsRelay = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(userIdsRelay, "create()");
        this.loggedInUserIdsSubject = userIdsRelay;
        this.loggedInUserIds = userIdsRelay;
        // Starts as an empty Optional, so isLoggedIn and getActiveComponent have a value to read
        // before any user is activated.
        BehaviorRelay<Optional<UserComponent>> componentRelay = BehaviorRelay.createDefault(Optional.empty());
        Intrinsics.checkNotNullExpressionValue(componentRelay, "createDefault(Optional.empty())");
        this.activeComponentSubject = componentRelay;
        this.activeComponent = componentRelay;
        final Function1 activeUserIdMapper = ActiveUserIdMapper.INSTANCE;
        // Emits the active user's ID, or an empty string while no component is active.
        Observable<String> userIdObservable = this.activeComponent.map(obj -> mapToUserId(activeUserIdMapper, obj));
        Intrinsics.checkNotNullExpressionValue(userIdObservable, "activeComponentObservabl…    .orElse(\"\")\n        }");
        this.activeUserId = userIdObservable;
        // Must run last, because it reads and writes both relays, which are only assigned above.
        restoreSession();
    }

    /**
     * Synchronized so that two callers never build a second component for the same ID. Each new
     * component's user updater is registered with GalsaLix once.
     */
    private final synchronized UserComponent getOrCreateComponent(String userId) {
        UserComponent component;
        // Re-checks the map under the lock, since getComponent's unlocked lookup may have missed
        // an entry that another caller has added since.
        UserComponent it = (UserComponent) this.components.get(userId);
        if (it != null) {
            component = it;
        } else {
            UserComponent newComponent = (UserComponent) this.componentBuilder.get().setUserId(userId).build();
            this.components.put(userId, newComponent);
            GalsaLix.register(newComponent.getUserUpdater());
            component = newComponent;
        }
        return component;
    }

    /**
     * Activates the component for userId unless its stored user carries a different account name;
     * in that case the session moves to that name. Example: component 42 whose stored user has
     * account name 43 yields a component for 43 that holds the same user. The set loses 42 and
     * gains 43, and 43 becomes active, while the component for 42 stays in the cache.
     */
    private final void activateUser(String userId) {
        UserComponent component = getComponent(userId);
        User user = component.getUserStore().getUser();
        String userAccountName = user != null ? user.getMbAccountName() : null;
        // No stored user, or a stored name equal to the ID, activates the component as it is.
        if (userAccountName == null || Intrinsics.areEqual(component.getUserId(), userAccountName)) {
            setActiveComponent(component);
            return;
        }
        Logger.info("User ID changed from " + component.getUserId() + " to " + userAccountName);
        UserComponent newComponent = getComponent(userAccountName);
        newComponent.getUserStore().setUser(user);
        removeLoggedInUser(this.loggedInUserIdsSubject, userId);
        addLoggedInUser(this.loggedInUserIdsSubject, userAccountName);
        setActiveComponent(newComponent);
    }

    private final void removeLoggedInUser(BehaviorRelay<Set<String>> behaviorRelay, String userId) {
        Intrinsics.checkNotNullParameter(behaviorRelay, "<this>");
        Object userIds = this.loggedInUserIdsSubject.getValue();
        Intrinsics.checkNotNull(userIds);
        // Builds a new set without the ID, persists it, then emits it. Removing an absent ID
        // leaves the contents unchanged but still persists and emits the set.
        Set<String> newUserIds = SetsKt.minus((Set) userIds, userId);
        this.preferences.setLoggedInUserIds(newUserIds);
        this.loggedInUserIdsSubject.accept(newUserIds);
    }

    private final void addLoggedInUser(BehaviorRelay<Set<String>> behaviorRelay, String userId) {
        Intrinsics.checkNotNullParameter(behaviorRelay, "<this>");
        Object userIds = this.loggedInUserIdsSubject.getValue();
        Intrinsics.checkNotNull(userIds);
        // Same pattern as removal; adding an ID that is already present leaves the set's contents
        // unchanged.
        Set<String> newUserIds = SetsKt.plus((Set) userIds, userId);
        this.preferences.setLoggedInUserIds(newUserIds);
        this.loggedInUserIdsSubject.accept(newUserIds);
    }

    private final void restoreSession() {
        // The persisted set is pushed first because activateUser may call the add and remove
        // helpers, which require the relay to hold a value.
        this.loggedInUserIdsSubject.accept(this.preferences.getLoggedInUserIds());
        String activeUserId = this.preferences.getActiveUserId();
        // The persisted active ID wins. Otherwise the first logged-in ID is used, and with neither
        // the active component stays empty.
        if (activeUserId == null && (activeUserId = (String) CollectionsKt.firstOrNull(this.preferences.getLoggedInUserIds())) == null) {
            return;
        }
        activateUser(activeUserId);
    }

    /**
     * There are three outcomes. An ID already logged in only refreshes that component's user data.
     * A first login, or one whose data has a login method, is added and activated. Any other login
     * while users exist is rejected, and the current active component is returned.
     */
    public final UserComponent login(UserData userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        String userId = userData.getMbAccount();
        Set mutableSet = this.loggedInUserIdsSubject.getValue();
        if (mutableSet == null) {
            mutableSet = SetsKt.emptySet();
        }
        if (mutableSet.contains(userId)) {
            Logger.warn("User " + userId + " already logged in!?");
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("User already logged in"));
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            UserComponent component = getComponent(userId);
            component.getUserUpdater().setUserData(userData);
            return component;
        } else if (!(!mutableSet.isEmpty()) || userData.hasLoginMethod()) {
            Iterable loggedInIds = mutableSet;
            Collection pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(loggedInIds, 10));
            Iterator it = loggedInIds.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                String id = (String) item;
                // Each logged-in account must have a stored user, or checkNotNull throws before
                // anything changes.
                User user = getComponent(id).getUserStore().getUser();
                Intrinsics.checkNotNull(user);
                pairs.add(TuplesKt.to(user, id));
            }
            Iterable allPairs = (List) pairs;
            Collection namelessPairs = new ArrayList();
            Iterator pairIterator = allPairs.iterator();
            while (pairIterator.hasNext()) {
                Object element = pairIterator.next();
                Pair pair = (Pair) element;
                // Accounts whose stored user lacks a name are removed from the set before the new
                // one is added. Example: with set {a, b} where a has no name, logging in c leaves
                // {b, c}.
                if (((User) pair.getFirst()).isNameMissing()) {
                    namelessPairs.add(element);
                }
            }
            Iterable toRemove = (List) namelessPairs;
            Iterator removeIterator = toRemove.iterator();
            while (removeIterator.hasNext()) {
                Object element = removeIterator.next();
                Pair pair = (Pair) element;
                removeLoggedInUser(this.loggedInUserIdsSubject, (String) pair.getSecond());
            }
            BehaviorRelay<Set<String>> behaviorRelay = this.loggedInUserIdsSubject;
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            addLoggedInUser(behaviorRelay, userId);
            // Persisted after activation, under the ID of the component that activation settled
            // on.
            activateUser(userId);
            UserComponent component2 = getActiveComponent();
            this.preferences.setActiveUserId(component2.getUserId());
            // The push token and the fresh user data go to the component that activation settled
            // on, which can differ from userId when the stored account name differs.
            component2.getPushTokenSender().sendPushToken();
            component2.getUserStore().setUserData(userData);
            return component2;
        } else {
            Logger.warn("Tried adding annonymous user");
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Tried adding anonymous user when logged in"));
            return getActiveComponent();
        }
    }

    /**
     * Throws IllegalStateException with the message Not logged in when no user is active. The null
     * check guards a relay without a value, which the constructor's default prevents.
     */
    public final UserComponent getActiveComponent() {
        Optional<UserComponent> current = this.activeComponentSubject.getValue();
        if (current == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return current.orElseThrow(() -> notLoggedInError());
    }

    private static final IllegalStateException notLoggedInError() {
        return new IllegalStateException("Not logged in");
    }

    /**
     * Logs out one account and then activates the first remaining ID in the set's iteration order,
     * whichever account was active before. With none left, the active component becomes empty. The
     * ID is persisted twice because activation may move the session to a different ID.
     */
    public final void logout(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Object userIds = this.loggedInUserIdsSubject.getValue();
        Intrinsics.checkNotNull(userIds);
        // Logging out an unknown ID only logs and records the error and leaves all state
        // unchanged.
        if (!((Set) userIds).contains(userId)) {
            Logger.warn("User " + userId + " not logged in, can't log out!?");
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("User " + userId + " not logged in, can't log out!?"));
            return;
        }
        removeLoggedInUser(this.loggedInUserIdsSubject, userId);
        this.components.remove(userId);
        Set<String> remainingUserIds = this.loggedInUserIdsSubject.getValue();
        String mostRecentUserId = remainingUserIds != null ? (String) CollectionsKt.firstOrNull(remainingUserIds) : null;
        this.preferences.setActiveUserId(mostRecentUserId);
        if (mostRecentUserId != null) {
            activateUser(mostRecentUserId);
            this.preferences.setActiveUserId(getActiveComponent().getUserId());
        } else {
            this.activeComponentSubject.accept(Optional.empty());
        }
    }

    public final void destroyAll() {
        for (UserComponent component : this.components.values()) {
            component.getPushTokenSender().sendPushToken();
        }
    }

    /**
     * Does nothing when no user is active or userId is already active. Otherwise it activates the
     * user and persists the ID that activation settled on.
     */
    public final void switchUser(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (isLoggedIn() && !Intrinsics.areEqual(userId, getActiveComponent().getUserId())) {
            activateUser(userId);
            this.preferences.setActiveUserId(getActiveComponent().getUserId());
        }
    }

    private final void setActiveComponent(UserComponent component) {
        this.activeComponentSubject.accept(Optional.of(component));
    }

    /**
     * The fast path reads the cache without the lock. A miss falls through to the synchronized
     * getOrCreateComponent, which builds and registers a component if none exists.
     */
    public final UserComponent getComponent(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        UserComponent it = (UserComponent) this.components.get(userId);
        return it == null ? getOrCreateComponent(userId) : it;
    }

    public final Observable<Optional<UserComponent>> getActiveComponentObservable() {
        return this.activeComponent;
    }

    private static final String mapToUserId(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (String) function1.invoke(obj);
    }

    public final Observable<String> getActiveUserIdObservable() {
        return this.activeUserId;
    }

    public final Observable<Set<String>> getLoggedInUserIdsObservable() {
        return this.loggedInUserIds;
    }

    public final boolean isLoggedIn() {
        Object current = this.activeComponentSubject.getValue();
        if (current == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return ((Optional) current).isPresent();
    }
}
