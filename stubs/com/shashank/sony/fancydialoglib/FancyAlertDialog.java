// Stand-in for the fancy dialog library, which no registry serves: written from ScannerFragment's calls.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an icon, a title, a message and two buttons on a coloured background. Only a click
 * on a button closes it.
 */
public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private int backgroundColor = Color.WHITE;
        private int positiveBtnColor = Color.GRAY;
        private int iconRes;
        private Icon iconVisibility;
        private Animation animation;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setIcon(int iconRes, Icon visibility) {
            this.iconRes = iconRes;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builds the dialog and shows it.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.setCancelable(false);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setBackgroundColor(backgroundColor);
            content.setPadding(48, 48, 48, 48);

            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            icon.setVisibility(iconVisibility == Icon.Visible ? View.VISIBLE : View.GONE);
            content.addView(icon);

            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(20);
            content.addView(titleView);

            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(Color.BLACK);
            content.addView(messageView);

            LinearLayout buttons = new LinearLayout(activity);
            LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            buttons.addView(button(dialog, negativeBtnText, Color.WHITE, Color.BLACK, negativeListener), half);
            buttons.addView(button(dialog, positiveBtnText, positiveBtnColor, Color.WHITE, positiveListener), half);
            content.addView(buttons);

            dialog.setContentView(content);
            if (animation == Animation.POP) {
                ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(300);
                pop.setInterpolator(new OvershootInterpolator());
                content.startAnimation(pop);
            }
            dialog.show();
            return dialog;
        }

        private Button button(final Dialog dialog, String text, int background, int textColor,
                              final FancyAlertDialogListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setBackgroundColor(background);
            button.setTextColor(textColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.OnClick();
                }
            });
            return button;
        }
    }
}
