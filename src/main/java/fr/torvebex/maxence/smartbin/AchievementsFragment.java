/*
 * Shows the user's bottle and can progress against three ascending thresholds each, taken from
 * Constants. On view creation it looks up its text and logo views, then reads both totals from the
 * hosting MainActivity. For each kind it picks the highest tier reached. Reached tiers lose their
 * progress text and get a clear, floating logo; unreached tiers show "count/threshold" under a
 * darkened logo. MainActivity calls setText after each counter change, which reruns the same pass.
 */
package fr.torvebex.maxence.smartbin;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class AchievementsFragment extends Fragment {

    /**
     * Source of both counters, set in onCreateView from getActivity(); the cast fails with a
     * ClassCastException if the fragment is hosted by any other activity.
     */
    private MainActivity mainActivity;

    //Text for the achievements with the progress
    private TextView bronzeBottleTxt;
    private TextView argentBottleTxt;
    private TextView orBottleTxt;
    private TextView bronzeCanTxt;
    private TextView argentCanTxt;
    private TextView orCanTxt;

    //logos for the achievements when progressing
    private ImageView bronzeBottleImg;
    private ImageView argentBottleImg;
    private ImageView orBottleImg;
    private ImageView bronzeCanImg;
    private ImageView argentCanImg;
    private ImageView orCanImg;

    //banner images of the can and bottle achievements
    private ImageView canBanner;
    private ImageView bottleBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_achievements, container, false);

        //Instantiate the variables
        mainActivity = (MainActivity) getActivity();
        // Every lookup has to happen before setProgress runs, since that method writes to all of
        // these fields and would hit null references otherwise.
        bronzeBottleTxt = view.findViewById(R.id.bronze_bottle_txt);
        argentBottleTxt = view.findViewById(R.id.argent_bottle_txt);
        orBottleTxt = view.findViewById(R.id.or_bottle_txt);
        bronzeCanTxt = view.findViewById(R.id.bronze_can_txt);
        argentCanTxt = view.findViewById(R.id.argent_can_txt);
        orCanTxt = view.findViewById(R.id.or_can_txt);
        bronzeBottleImg = view.findViewById(R.id.bronze_bottle_img);
        argentBottleImg = view.findViewById(R.id.argent_bottle_img);
        orBottleImg = view.findViewById(R.id.or_bottle_img);
        bronzeCanImg = view.findViewById(R.id.bronze_can_img);
        argentCanImg = view.findViewById(R.id.argent_can_img);
        orCanImg = view.findViewById(R.id.or_can_img);
        canBanner = view.findViewById(R.id.can_banner);
        bottleBanner = view.findViewById(R.id.bottle_banner);

        //Write the progress on the fragment
        setProgress();

        return view;
    }

    /**
     * Write on the textViews the progression of the user. Also, enlight the logo corresponding
     * to the user progress and make them bling.
     */
    private void setProgress() {
        // Read fresh on each pass rather than cached, so a refresh after MainActivity.addBottles
        // shows the new total.
        int countBottles = mainActivity.getCountBottles();

        // Tiers are tested from highest to lowest, so each count lands in exactly one branch; this
        // only holds while the bronze, argent and or thresholds stay ascending (100, 1000, 10000).
        if (countBottles >= Constants.OR_BOTTLES_ACHIEVEMENT) {
            bronzeBottleTxt.setVisibility(View.INVISIBLE);
            argentBottleTxt.setVisibility(View.INVISIBLE);
            orBottleTxt.setVisibility(View.INVISIBLE);
            // A fully transparent filter leaves the logo drawn in its own colours, marking the
            // tier as reached.
            bronzeBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            orBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            // Reached logos get the floating animation; unreached ones are left without it.
            bronzeBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            argentBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            orBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else if (countBottles >= Constants.ARGENT_BOTTLES_ACHIEVEMENT) {
            bronzeBottleTxt.setVisibility(View.INVISIBLE);
            argentBottleTxt.setVisibility(View.INVISIBLE);
            orBottleTxt.setText(countBottles + "/" + Constants.OR_BOTTLES_ACHIEVEMENT);
            bronzeBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            // The partly opaque black filter darkens the logo of the one tier still ahead.
            orBottleImg.setColorFilter(Color.parseColor("#ad000000"));
            bronzeBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            argentBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else if (countBottles >= Constants.BRONZE_BOTTLES_ACHIEVEMENT) {
            bronzeBottleTxt.setVisibility(View.INVISIBLE);
            argentBottleTxt.setText(countBottles + "/" + Constants.ARGENT_BOTTLES_ACHIEVEMENT);
            orBottleTxt.setText(countBottles + "/" + Constants.OR_BOTTLES_ACHIEVEMENT);
            bronzeBottleImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentBottleImg.setColorFilter(Color.parseColor("#ad000000"));
            orBottleImg.setColorFilter(Color.parseColor("#ad000000"));
            bronzeBottleImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else {
            bronzeBottleTxt.setText(countBottles + "/" + Constants.BRONZE_BOTTLES_ACHIEVEMENT);
            argentBottleTxt.setText(countBottles + "/" + Constants.ARGENT_BOTTLES_ACHIEVEMENT);
            orBottleTxt.setText(countBottles + "/" + Constants.OR_BOTTLES_ACHIEVEMENT);
            bronzeBottleImg.setColorFilter(Color.parseColor("#ad000000"));
            argentBottleImg.setColorFilter(Color.parseColor("#ad000000"));
            orBottleImg.setColorFilter(Color.parseColor("#ad000000"));
        }

        // Cans follow the same four-branch pattern with their own thresholds, independent of the
        // bottle tier; for example, 1500 cans with 50 bottles gives argent cans but no bottle
        // tier.
        int countCans = mainActivity.getCountCans();
        if (countCans >= Constants.OR_CANS_ACHIEVEMENT) {
            bronzeCanTxt.setVisibility(View.INVISIBLE);
            argentCanTxt.setVisibility(View.INVISIBLE);
            orCanTxt.setVisibility(View.INVISIBLE);
            bronzeCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            orCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            bronzeCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            argentCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            orCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else if (countCans >= Constants.ARGENT_CANS_ACHIEVEMENT) {
            bronzeCanTxt.setVisibility(View.INVISIBLE);
            argentCanTxt.setVisibility(View.INVISIBLE);
            orCanTxt.setText(countCans + "/" + Constants.OR_CANS_ACHIEVEMENT);
            bronzeCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            orCanImg.setColorFilter(Color.parseColor("#ad000000"));
            bronzeCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
            argentCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else if (countCans >= Constants.BRONZE_CANS_ACHIEVEMENT) {
            bronzeCanTxt.setVisibility(View.INVISIBLE);
            argentCanTxt.setText(countCans + "/" + Constants.ARGENT_CANS_ACHIEVEMENT);
            orCanTxt.setText(countCans + "/" + Constants.OR_CANS_ACHIEVEMENT);
            bronzeCanImg.setColorFilter(Color.parseColor("#00ffffff"));
            argentCanImg.setColorFilter(Color.parseColor("#ad000000"));
            orCanImg.setColorFilter(Color.parseColor("#ad000000"));
            bronzeCanImg.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        } else {
            bronzeCanTxt.setText(countCans + "/" + Constants.BRONZE_CANS_ACHIEVEMENT);
            argentCanTxt.setText(countCans + "/" + Constants.ARGENT_CANS_ACHIEVEMENT);
            orCanTxt.setText(countCans + "/" + Constants.OR_CANS_ACHIEVEMENT);
            bronzeCanImg.setColorFilter(Color.parseColor("#ad000000"));
            argentCanImg.setColorFilter(Color.parseColor("#ad000000"));
            orCanImg.setColorFilter(Color.parseColor("#ad000000"));
        }
    }

    /**
     * Called by the mainActivity to refresh the board when total counters are being modified.
     */
    public void setText() {
        // Reruns the whole pass, rereading both counters, so a change to either counter redraws
        // both the bottle and the can tiers.
        setProgress();
    }
}
