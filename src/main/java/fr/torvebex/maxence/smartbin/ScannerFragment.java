package fr.torvebex.maxence.smartbin;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Reads QR codes with the camera and adds one bottle or can per accepted code.
 */
public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private MainActivity mainActivity;

    //Scanner view used to get the QR code.
    private ZXingScannerView mScannerView;

    //Used to lock the scanner when dialog is open.
    private boolean dialogOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);

        mainActivity = (MainActivity) getActivity();

        // Programmatically initialize the scanner view
        RelativeLayout scannerLayout = view.findViewById(R.id.layout_scanner);
        mScannerView = new ZXingScannerView(getActivity());
        mScannerView.setAutoFocus(true);
        scannerLayout.addView(mScannerView);

        dialogOpen = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register this fragment as the handler for the barcodes it scans.
        mScannerView.setResultHandler(this);
        // Start the camera for scanning
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release the camera while the screen is away; onResume starts it again
        mScannerView.stopCamera();
    }

    /**
     * Manage the result of the scanner.
     */
    @Override
    public void handleResult(Result result) {
        if (!dialogOpen) {
            dialogOpen = true;
            String barCode = result.getText();
            String[] values = barCode.split("-");
            int value;
            // Text without a "-" gives one element and is ignored.
            if(values.length >1) {
                try {
                    value = Integer.parseInt(values[1]);
                } catch (NumberFormatException e) {
                    // A non-numeric value maps to -1 so it falls into the ignore branch.
                    value = -1;
                }
                if (value == 1) {
                    mainActivity.addBottles(1);
                    showDialog("+1 to your bottle counter !");
                } else if (value == 0) {
                    mainActivity.addCans(1);
                    showDialog("+1 to your can counter !");
                } else {
                    //No dialog shown, so keep the scanner unlocked
                    dialogOpen = false;
                }
            } else {
                dialogOpen = false;
            }
        }
        //Resume the preview of the scanner
        mScannerView.resumeCameraPreview(this);
    }

    /**
     * Both buttons clear dialogOpen, so the scanner unlocks only when the user closes the dialog.
     */
    public void showDialog(String dialogTxt) {
        //Show a material design dialog on top of the screen.
        new FancyAlertDialog.Builder(getActivity())
                .setTitle("Thank you for your support...")
                .setBackgroundColor(Color.parseColor("#FED322"))
                .setMessage(dialogTxt)
                .setPositiveBtnText("Close")
                .setPositiveBtnBackground(Color.parseColor("#505050"))
                .setNegativeBtnText("Informations")
                .setAnimation(Animation.POP)
                .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        dialogOpen = false;
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        dialogOpen = false;
                    }
                })
                .build();
    }
}
