package fr.torvebex.maxence.smartbin;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows the two totals and one of four random recycling facts.
 */
public class StatisticsFragment extends Fragment {

    private MainActivity mainActivity;

    //Main text of the statistic fragment
    private TextView bottlesTxt;
    private TextView cansTxt;
    private TextView descriptionTxt;

    //logos displayed in the statistics fragment
    private ImageView bottleLogo;
    private ImageView canLogo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);

        mainActivity = (MainActivity) getActivity();

        //Instantiate the textViews
        bottlesTxt = view.findViewById(R.id.bottles_txt);
        cansTxt = view.findViewById(R.id.cans_txt);
        descriptionTxt = view.findViewById(R.id.description_txt);

        //Set the statistics  numbers of the user on the textViews
        bottlesTxt.setText("" + mainActivity.getCountBottles());
        cansTxt.setText("" + mainActivity.getCountCans());

        //Animate the logos
        canLogo = view.findViewById(R.id.can_logo);
        bottleLogo = view.findViewById(R.id.bottle_logo);
        canLogo.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));
        bottleLogo.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.floating));

        //Generate a random sentence
        setRandomTxt();
        return view;
    }

    /**
     * Called from MainActivity after every counter change; also picks a new random fact.
     */
    public void setText() {
        //Set text on the screen depending on the score of the user
        bottlesTxt.setText("" + mainActivity.getCountBottles());
        cansTxt.setText("" + mainActivity.getCountCans());
        setRandomTxt();
    }

    public void setRandomTxt() {
        //Picks randomly a sentence from the texts
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so randomInt is 1 to 4 and 4 takes the default case.
        int randomInt = rand.nextInt(4) + 1;
        switch (randomInt) {
            case 1: descriptionTxt.setText("With 670 cans, a bicycle can be made." +
                    " \nカンを670本使って、自転車が1台作られる。"); break;
            case 2: descriptionTxt.setText("With 27 PET bottle, a sweater can be made."
                    + " \nペットボトルを27本使って、セーターが１枚作られる。"); break;
            case 3: descriptionTxt.setText("With 3 PET bottle, a t-shirt can be made." +
                    "\nペットボトルを3本使って、T -シャツが１枚作られる。"); break;
            default: descriptionTxt.setText("With 190000 cans, a car can be made. " +
                    "\nカンを十九万(190、000)本使って、車が１台作られる。"); break;
        }
    }
}
