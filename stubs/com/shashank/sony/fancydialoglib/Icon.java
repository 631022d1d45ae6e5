// Stand-in for the fancy dialog library, which no registry serves: written from ScannerFragment's calls.
package com.shashank.sony.fancydialoglib;

/**
 * Whether the dialog shows its icon.
 */
public enum Icon {
    Visible
}
