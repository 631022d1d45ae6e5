// Stand-in for the fancy dialog library, which no registry serves: written from ScannerFragment's calls.
package com.shashank.sony.fancydialoglib;

/**
 * Called when one of the dialog's buttons is clicked, after the dialog is dismissed.
 */
public interface FancyAlertDialogListener {
    void OnClick();
}
