/*
 * Builds the main screen around a navigation drawer. onCreate reads the saved user to make a
 * header profile with name, email and photo URL. It builds the account header from that profile
 * list, then builds the drawer that embeds the header, so the order of profiles, then addHeader,
 * then addMenuNavigationDrawer must hold. Drawer items 1 to 5 push content fragments through
 * Utils.pushUtilsFragment, and the sticky item opens AboutEMTActivity. The header's two setting
 * entries either show the profile fragment or ask the user to confirm logout.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.fastadapter.utils.RecyclerViewCacheUtil;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.profilFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Identifiers for the header's setting entries, compared in onProfileChanged. They are
     * distinct from the drawer identifiers 1 to 5 and 10001 and from the user profile's 99.
     */
    private static final int MY_PROFILE = 900000;
    private static final int LOGOUT = 900001;
    private static final int PROFILE_SETTING = 900002;
    /**
     * Filled by ButterKnife.bind in onCreate. It must be set before setSupportActionBar and the
     * drawer builder use it.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    ArrayList<IProfile> profiles;
    private String TAG = MainActivity.class.getSimpleName();
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment;
    //Drawer components
    private AccountHeader headerResult = null;
    /**
     * Built in addMenuNavigationDrawer. onCreate uses it straight after for the cache utility and
     * the initial selection.
     */
    private Drawer result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        profiles = new ArrayList<IProfile>();
        // MaterialDrawer loads URL icons, such as the user's photo, only through a registered loader
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });
        // Reads the user saved at login. Its photo value is appended to the server URL plus
        // "photos/", so a photo a.jpg gives the server URL followed by photos/a.jpg, which the
        // Picasso loader above fetches.
        User user = EventsPreferences.getInstance(getApplicationContext()).getUser(getApplicationContext());
        IProfile myProfile = new ProfileDrawerItem().withName(user.getFirstname() + " " + user.getLastname())
                .withEmail(user.getEmail())
                .withIcon(APIManager.getServerUrl() + "photos/" + user.getPhoto())
                .withIdentifier(99);
        // The list must hold this profile before addHeader, which hands the list to withProfiles.
        profiles.add(myProfile);
        // addHeader must run first, because the drawer builder takes headerResult, which is still
        // null until addHeader has run.
        addHeader(savedInstanceState);
        addMenuNavigationDrawer(savedInstanceState);
		 /*
		 This is for reuse positions of the items and don't break the animations
		 */
        new RecyclerViewCacheUtil<IDrawerItem>().withCacheSize(2).apply(result.getRecyclerView(), result.getDrawerItems());
        // Only on a fresh start are the first drawer item and the user's profile selected. After a
        // restore, the saved state given to both builders is used instead.
        if (savedInstanceState == null) {
            result.setSelection(1L);
            headerResult.setActiveProfile(myProfile);
        }
    }

    /**
     * Preparation of navigation drawer
     *
     * @param savedInstanceState
     */
    private void addMenuNavigationDrawer(Bundle savedInstanceState) {
        // Item identifiers 1 to 5 also act as fragment positions in the click listener below, so
        // reordering or renumbering them changes which fragment opens.
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHasStableIds(true)
                .withSliderBackgroundColorRes(R.color.md_white_1000)
                .withItemAnimator(new AlphaCrossFadeAnimator())
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(getString(R.string.apropos_text)).withIcon(MaterialDesignIconic.Icon.gmi_calendar_check).withIdentifier(1).withSelectable(true),
                        new PrimaryDrawerItem().withName(getString(R.string.programme_text)).withIcon(MaterialDesignIconic.Icon.gmi_format_list_bulleted).withIdentifier(2).withSelectable(true),
                        new PrimaryDrawerItem().withName(getString(R.string.documents_text)).withIcon(MaterialDesignIconic.Icon.gmi_file_text).withIdentifier(3).withSelectable(true),
                        new PrimaryDrawerItem().withName(getString(R.string.lieu_text)).withIcon(MaterialDesignIconic.Icon.gmi_pin).withIdentifier(4).withSelectable(true),
                        new PrimaryDrawerItem().withName(getString(R.string.intervenants_text)).withIcon(MaterialDesignIconic.Icon.gmi_accounts).withIdentifier(5).withSelectable(true)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        if (drawerItem != null) {
                            // 10001 is the sticky About item added below; it opens an activity
                            // instead of pushing a fragment.
                            if (drawerItem.getIdentifier() == 10001) {
                                startActivity(new Intent(MainActivity.this, AboutEMTActivity.class));
                            } else {
                                // Subtracting one gives a zero-based index; for example, the
                                // programme item with identifier 2 pushes index 1. The long
                                // identifier is cast to int, which holds for these small values.
                                Utils.pushUtilsFragment(MainActivity.this, (int)drawerItem.getIdentifier() - 1);
                            }
                        }
                        // Returning false leaves the click unconsumed, so the drawer still applies
                        // its default handling.
                        return false;
                    }
                })
                .addStickyDrawerItems(
                        new SecondaryDrawerItem().withName(R.string.about_text).withIcon(MaterialDesignIconic.Icon.gmi_info).withIdentifier(10001)
                )
                .withSavedInstance(savedInstanceState)
                .build();
    }

    /**
     * Preparation of the drawer header
     *
     * @param savedInstanceState
     */
    private void addHeader(Bundle savedInstanceState) {
        // Add header info
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.colorPrimary)
                .withTextColorRes(R.color.md_white_1000)
                .withProfiles(profiles)
                .addProfiles(
                        new ProfileSettingDrawerItem().withName(getString(R.string.profile_text)).withIcon(MaterialDesignIconic.Icon.gmi_account).withIdentifier(MY_PROFILE)
                        , new ProfileSettingDrawerItem().withName(getString(R.string.deconnexion_text)).withIcon(MaterialDesignIconic.Icon.gmi_power).withIdentifier(LOGOUT)
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // The setting entries arrive here as profiles. Only drawer-item profiles
                        // are compared with the two identifiers, and the user's own profile (99)
                        // matches neither of them.
                        if (profile instanceof IDrawerItem) {
                            if (profile.getIdentifier() == MY_PROFILE) {
                                // Go to my profile
                                FragmentManager fm = getSupportFragmentManager();
                                // popBackStack only schedules a pop, so the count stays fixed
                                // while the loop runs. One pop is queued per entry, which empties
                                // the back stack before the profile fragment replaces the content.
                                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                    fm.popBackStack();
                                }
                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                // The profile fragment replaces whatever is in content_layout and
                                // is not added to the back stack.
                                Fragment profileFragment = new profilFragment();
                                fragmentTransaction.replace(R.id.content_layout,profileFragment);
                                fragmentTransaction.commit();
                            }
                            else if (profile.getIdentifier() == LOGOUT) {
                                // Application disconnection
                                new MaterialDialog.Builder(MainActivity.this)
                                        .content(getString(R.string.login_will_disconnect))
                                        .contentColor(Color.BLACK)
                                        .positiveText(R.string.yes)
                                        .negativeText(R.string.no)
                                        .autoDismiss(true)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Logout runs only after the positive button is
                                                // pressed. The negative button just closes the
                                                // dialog, because autoDismiss is set.
                                                Utils.onLogoutUser(MainActivity.this);
                                            }
                                        })
                                        .show();
                            }
                        }
                        // Returning false leaves the header's default handling of the click in
                        // place.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();
    }
}
