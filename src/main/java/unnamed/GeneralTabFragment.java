/*
 * Builds the keyboard's general settings tab, which holds several on/off checkboxes, a three-way
 * input language choice and a native ad. onCreateView inflates the layout, starts the ad load,
 * sets each checkbox and the language radio group from AppSettings and stored preferences, and
 * only then registers the listeners, so restoring saved state does not write it back. Each
 * checkbox listener saves one preference and mirrors it into a static AppSettings field. Picking a
 * language rewrites three integer flags in the "indicFlag" preference file, updates AppSettings,
 * starts a LanguageSwitchTask and asks HindiKeypad to refresh.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.HindiKeypad;
import com.ixrivel.indicmalyalamkeyboard.KeyboardSettingActivityGreen;
import com.ixrivel.indicmalyalamkeyboard.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class GeneralTabFragment extends Fragment {

    /**
     * Each checkbox is assigned in initCheckBoxes, except changeLanguageCheckBox, which
     * onCreateView assigns directly.
     */
    CheckBox capsCheckBox,prevCheckBox,changeLanguageCheckBox, vibrationCheckBox,suggestionCheckBox , extraCheckBox;
    public RadioGroup languageGroup;
     public RadioButton radioHindi , radioIndic,  radioEnglish;
    boolean changeLanguageEnabled;
    /**
     * Both refer to the app's default preferences and are set in onCreateView. The one editor is
     * reused by the radio group listener and by LanguageChangeListener, so they cannot be used
     * before the view exists.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean viewCreated=false;
    /**
     * Holds the ad currently being loaded. onAdLoaded compares the loaded ad against it, so a
     * replaced ad is never rendered.
     */
    private com.facebook.ads.NativeAd nativeAd;
    private LinearLayout adContainer;
    private LinearLayout adView;

    public GeneralTabFragment() {
        // Required empty public constructor
    }

    /**
     * The value goes into the arguments bundle under "param1", which Android keeps across
     * recreation of the fragment. onCreate only checks that the bundle exists.
     */
    public static GeneralTabFragment newInstance(String param1) {
        GeneralTabFragment fragment = new GeneralTabFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.general_tab, container, false);

        com.facebook.ads.AdSettings.setTestAdType(com.facebook.ads.AdSettings.TestAdType.valueOf(com.facebook.ads.AdSettings.TestAdType.DEFAULT.getAdTypeString()));
        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        adContainer=  (LinearLayout) rootView.findViewById(R.id.native_ad_container);

        // Loading is asynchronous, so the ad view appears in this container later, from
        // onAdLoaded. The rest of the tab is built without waiting for it.
        loadNativeAd(adContainer);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        editor= prefs.edit();
        viewCreated=true;
        // Defaults to true when the key has never been written, so the checkbox starts ticked on
        // first run.
        changeLanguageEnabled=prefs.getBoolean("chnagelangu", true);
        changeLanguageCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox5s);

        radioHindi=(RadioButton)rootView.findViewById(R.id.radiohindi);

//Valid font file inside assets folder
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Poppins-Medium.ttf");

        radioHindi.setTypeface(myTypeface);

        radioIndic=(RadioButton)rootView.findViewById(R.id.radioIndic);
        radioIndic.setTypeface(myTypeface);

        radioEnglish=(RadioButton)rootView.findViewById(R.id.radioEnglish);

        radioEnglish.setTypeface(myTypeface);

        // The stored state is set before the listener is attached, so this call does not trigger a
        // write back to the preferences.
        changeLanguageCheckBox.setChecked(changeLanguageEnabled);
        changeLanguageCheckBox.setOnCheckedChangeListener(new LanguageChangeListener());

        // Must run before the listener calls below and before languageGroup is used. Those fields
        // are assigned inside this call and would be null without it.
        initCheckBoxes(rootView);

        capsCheckBox.setOnCheckedChangeListener(new CapsToggleListener());
        vibrationCheckBox.setOnCheckedChangeListener(new VibrationToggleListener());
        prevCheckBox.setOnCheckedChangeListener(new PrevToggleListener());
        capsCheckBox.setOnCheckedChangeListener(new CapsSwitchListener());
        suggestionCheckBox.setOnCheckedChangeListener(new SuggestionToggleListener());


        int val_lang_flag = prefs.getInt("lang_flg", 0);

        Log.w("msg"," val== 1" +getLanguageFlag(getActivity(), "lang_hi"));
        Log.w("msg"," val== 1" +getIndicLanguageFlag(getContext()));

        // The language flags are read in a fixed order: a Hindi flag of 1 wins, then an Indic flag
        // of 1, and English is the fallback. For example, on a fresh install all three flags read
        // their default of 0, so the English branch runs.
        if (getLanguageFlag(getActivity(), "lang_hi") == 1) {
            Log.w("msg", " radiohindi==" + val_lang_flag);
            AppSettings.languageFlag = 0;
            AppSettings.languageIndex=0;
            languageGroup.check(R.id.radiohindi);
            radioIndic.setChecked(false);
            radioHindi.setChecked(true);
            radioEnglish.setChecked(false);

        } else if (getIndicLanguageFlag(getContext() )== 1) {
            Log.w("msg", " radioIndic==");
            AppSettings.languageFlag =1;
            AppSettings.languageIndex=1;
            radioIndic.setChecked(true);
            radioHindi.setChecked(false);
            radioEnglish.setChecked(false);


        } else {
            // AppSettings.languageFlag and languageIndex are set to 1 here, the same values the
            // Indic branch uses.
            Log.w("msg", " radioEnglish==");
            AppSettings.languageFlag =1;
            AppSettings.languageIndex=1;
            languageGroup.check(R.id.radioIndic);
            radioIndic.setChecked(false);
            radioHindi.setChecked(false);
            radioEnglish.setChecked(true);

        }

        // The listener is registered only after the initial selection above, so restoring the
        // saved choice does not rerun the save, task and refresh path.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //*** getting radio selected on radio Group ***

                switch (checkedId) {
                    // Hindi is the only choice that sets languageFlag and languageIndex to 0. The
                    // other two choices use 1.
                    case R.id.radiohindi:{
                        AppSettings.languageFlag = 0;
                        AppSettings.languageIndex=0;
                        Log.w("msg", "radio_hindi " + AppSettings.languageIndex);

                        // This only stages the value on the shared default-preferences editor.
                        // Nothing is written until the apply or commit call below.
                        editor.putInt("lang_flg", AppSettings.languageFlag);


                        // The three flags live in the separate "indicFlag" file, and each helper
                        // applies its own write. Exactly one flag ends up as 1, which is what the
                        // precedence check in onCreateView relies on.
                        saveIndicLanguageFlag(getActivity() ,0);
                        saveLanguageFlag(getActivity(),"lang_eng", 0);
                        saveLanguageFlag(getActivity(),"lang_hi", 1);

                        // The current font style values from AppSettings are saved together with
                        // the language, so both are written in the same apply or commit.
                        editor.putInt("CurrentFontStyle",  AppSettings.currentFontStyle);
                        editor.putInt("EnglishCurrentFontStyle",  AppSettings.englishFontStyle);

                        // apply() writes to disk in the background and returns at once. commit()
                        // writes synchronously on the UI thread. AppSettings.applyAsync chooses
                        // between them.
                        if(AppSettings.applyAsync)
                            editor.apply();
                        else
                            editor.commit();

                        // The task receives the new languageIndex. If building or starting it
                        // throws, the exception is swallowed and reloadPending stays unchanged,
                        // because the assignment comes after the execute call.
                        try {
                            LanguageSwitchTask background = new   LanguageSwitchTask(getContext(),  AppSettings.languageIndex);
                            // THREAD_POOL_EXECUTOR lets the task run in parallel with other
                            // AsyncTasks. Plain execute() queues it on AsyncTask's default
                            // executor.
                            if(AppSettings.applyAsync)
                                background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            else
                                background.execute();
                            AppSettings.reloadPending=true;
                        } catch (Exception e)
                        {
                        }

                        try {

                         // Called after the preferences and AppSettings are updated, so the keypad
                         // sees the new language. Any failure is only printed, and the selection
                         // stays saved.
                         HindiKeypad.refreshKeyboard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                    case R.id.radioEnglish: {

                        radioEnglish.setChecked(true);
                        AppSettings.languageFlag = 1;
                        AppSettings.languageIndex=1;
                        Log.w("msg", "radio_English " + AppSettings.languageIndex);
                        editor.putInt("lang_flg", AppSettings.languageFlag);




                        // English sets lang_eng to 1 and clears the Hindi and Indic flags. The
                        // startup check does not read lang_eng; it ends up in the English branch
                        // because the other two flags are 0.
                        saveLanguageFlag(getActivity(),"lang_eng", 1);
                        saveLanguageFlag(getActivity(),"lang_hi", 0);
                        saveIndicLanguageFlag(getActivity() ,0);


                        editor.putInt("CurrentFontStyle",  AppSettings.currentFontStyle);
                        editor.putInt("EnglishCurrentFontStyle",  AppSettings.englishFontStyle);

                        if(AppSettings.applyAsync)
                            editor.apply();
                        else
                            editor.commit();
                        try {
                            LanguageSwitchTask background = new   LanguageSwitchTask(getContext(),  AppSettings.languageIndex);
                            if(AppSettings.applyAsync)
                                background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            else
                                background.execute();
                            AppSettings.reloadPending=true;
                        } catch (Exception e)
                        {
                        }





                        try {
                         HindiKeypad.refreshKeyboard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }

                    break;
                    case R.id.radioIndic: {

                        radioIndic.setChecked(true);
                        AppSettings.languageFlag = 1;
                        AppSettings.languageIndex=1;
                        Log.w("msg", "indic_lang_flg " );


                        // Indic keeps languageIndex at 1, like English. Only the "indic_lang_flg"
                        // value of 1 tells the two apart on the next launch.
                        saveIndicLanguageFlag(getActivity() ,1);

                        saveLanguageFlag(getActivity(),"lang_eng", 0);
                        saveLanguageFlag(getActivity(),"lang_hi", 0);

                        Log.w("msg", "radio_English " + AppSettings.languageIndex);
                        editor.putInt("lang_flg", AppSettings.languageFlag);


                        editor.putInt("CurrentFontStyle",  AppSettings.currentFontStyle);
                        editor.putInt("EnglishCurrentFontStyle",  AppSettings.englishFontStyle);

                        if(AppSettings.applyAsync)
                            editor.apply();
                        else
                            editor.commit();

                        try {
                            LanguageSwitchTask background = new   LanguageSwitchTask(getContext(),  AppSettings.languageIndex);
                            if(AppSettings.applyAsync)
                                background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            else
                                background.execute();
                            AppSettings.reloadPending=true;
                        } catch (Exception e)
                        {
                        }


                        try {
                         HindiKeypad.refreshKeyboard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }

                    break;
                    default:
                        break;
                }

            }
        });




        // Called last, after the listeners are set up. It only changes typefaces.
        applyFonts(rootView);
        // Inflate the layout for this fragment
        return rootView;
    }


    /**
     * Writes to the private "indicFlag" file, not to the default preferences that the fields use.
     * apply() makes the write asynchronous.
     */
    public void saveIndicLanguageFlag(Context context,int flag) {

        SharedPreferences.Editor editor = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE).edit();
        editor.putInt("indic_lang_flg", flag);
        editor.apply();
    }

    /**
     * Generic form of saveIndicLanguageFlag: the caller picks the key in the "indicFlag" file.
     */
    public void saveLanguageFlag(Context context,String key,int flag) {

        SharedPreferences.Editor editor = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE).edit();
        editor.putInt(key, flag);
        editor.apply();
    }


    /**
     * Returns 0 when the flag has never been saved, so a missing value counts as "not Indic".
     */
    public int getIndicLanguageFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        return prefs.getInt("indic_lang_flg", 0);
    }


    /**
     * Any key that has never been written reads as 0.
     */
    public int getLanguageFlag(Context context,String key) {
        SharedPreferences prefs = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }




    /**
     * Typeface.createFromAsset throws a RuntimeException if the asset cannot be found. Each
     * findViewById must also resolve, or setTypeface fails with a NullPointerException.
     */
    private void applyFonts(View view) {
        //Valid font file inside assets folder
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Poppins-Medium.ttf");

        TextView simpletext3=(TextView)view.findViewById(R.id.simpletext3);
        simpletext3.setTypeface(myTypeface);

        TextView simpletext4=(TextView)view.findViewById(R.id.simpletext4);
        simpletext4.setTypeface(myTypeface);

        TextView simpletext5=(TextView)view.findViewById(R.id.simpletext5);
        simpletext5.setTypeface(myTypeface);


        TextView simpletext6=(TextView)view.findViewById(R.id.simpletext6);
        simpletext6.setTypeface(myTypeface);


        TextView simpletext7=(TextView)view.findViewById(R.id.simpletext7);
        simpletext7.setTypeface(myTypeface);

        TextView simpletext72=(TextView)view.findViewById(R.id.simpletext72);
        simpletext72.setTypeface(myTypeface);
    }

    /**
     * Each checkbox is set from its AppSettings flag, so the tab shows the values already loaded
     * in memory, not values read again from preferences.
     */
    private void initCheckBoxes(View rootView) {
        capsCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox1);
        capsCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox1);
        prevCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox2);
        extraCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox6s);
        languageGroup=(RadioGroup)rootView.findViewById(R.id.myRadioGroup);

        vibrationCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox3);
        suggestionCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox5);

        if( AppSettings.vibrationEnabled)
            vibrationCheckBox.setChecked(true);
        else
            vibrationCheckBox.setChecked(false);

        if( AppSettings.prevEnabled)
            prevCheckBox.setChecked(true);
        else
            prevCheckBox.setChecked(false);

        if( AppSettings.capsEnabled)
            capsCheckBox.setChecked(true);
        else
            capsCheckBox.setChecked(false);

        if( AppSettings.suggestionEnabled)
            suggestionCheckBox.setChecked(true);
        else
            suggestionCheckBox.setChecked(false);
    }


    /**
     * Creates the ad with the placement id from the string resources, attaches the listener and
     * starts loading. The error and impression callbacks are left empty, so a failed load just
     * leaves the container empty.
     */
    private void loadNativeAd(final LinearLayout adcontainer) {

        final String id = getString(R.string.fb_native_large_1);

        nativeAd = new com.facebook.ads.NativeAd(getActivity(), id);

        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Checks object identity rather than equality, so a callback for any ad other than
                // the one in the field is dropped.
                if (nativeAd == null || nativeAd != ad) {
                    // Only the ad currently held by this fragment is shown
                    return;
                }
                showNativeAd(nativeAd,adcontainer);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

        });


        // Returns at once. The result arrives later through the listener above.
        nativeAd.loadAd();


    }



    /**
     * Builds one ad view from native_ad_layout_112, fills it from the loaded ad and registers it
     * for clicks. Any exception is printed and skipped, which can leave a half-filled view inside
     * the container.
     */
    private void showNativeAd(com.facebook.ads.NativeAd ad, LinearLayout adcontainer) {

        // Detaches views registered earlier for this ad before new ones are registered.
        ad.unregisterView();

        try {
            // Inflated with attachToRoot false so it can be cast to LinearLayout. The next line
            // adds it to the adContainer field, which is the same container onCreateView passed
            // in.
            adView =
                    (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout_112, adcontainer, false);

            adContainer.addView(adView);






            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(getActivity(), ad, true);

            // Index 0 places the ad choices view before any children already in that container.
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            ShimmerLayout shimmerView= (ShimmerLayout)adView.findViewById( R.id.shimmer_text);

            shimmerView.startShimmerAnimation();
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // Title and call-to-action are the clickable areas
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button are clickable. The media view and icon
            // are shown but are not in the list.
            ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores the caps setting through KeyboardSettingActivityGreen's static editor, then updates
     * AppSettings.capsEnabled after the write is queued or done.
     */
    class CapsToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("capsEnable",state);


            if(AppSettings.applyAsync)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
           AppSettings.capsEnabled = state;

        }

    }

    /**
     * Does the same as CapsToggleListener: writes "capsEnable" and mirrors the value into
     * AppSettings.capsEnabled.
     */
    class CapsSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("capsEnable",state);


            if(AppSettings.applyAsync)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            AppSettings.capsEnabled = state;

        }

    }



    /**
     * Saves "vibEnable" through the static editor of KeyboardSettingActivityGreen, then sets
     * AppSettings.vibrationEnabled.
     */
    class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("vibEnable",state);


            if(AppSettings.applyAsync)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            AppSettings.vibrationEnabled = state;

        }

    }
    /**
     * Saves "prevEnable" and mirrors it into AppSettings.prevEnabled, with applyAsync choosing
     * apply or commit.
     */
    class PrevToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("prevEnable",state);


            if(AppSettings.applyAsync)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            AppSettings.prevEnabled = state;

        }

    }
    /**
     * Saves "suggestionEnable" and mirrors it into AppSettings.suggestionEnabled.
     */
    class SuggestionToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("suggestionEnable",state);


            if(AppSettings.applyAsync)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            AppSettings.suggestionEnabled = state;

        }

    }

    /**
     * Unlike the other listeners, this one uses the fragment's own default-preferences editor. It
     * stores the value under "chnagelangu", the key onCreateView reads.
     */
    class LanguageChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

    editor.putBoolean("chnagelangu",state);


    if( AppSettings.applyAsync)
        editor.apply();
    else
        editor.commit();
    AppSettings.changeLanguage = state;


        }

    }

}
