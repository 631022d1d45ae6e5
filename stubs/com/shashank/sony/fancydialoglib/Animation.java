// Stand-in for the fancy dialog library, which no registry serves: written from ScannerFragment's calls.
package com.shashank.sony.fancydialoglib;

/**
 * How the dialog enters the screen: POP grows it from nothing to its full size.
 */
public enum Animation {
    POP
}
