package com.solrivo.android.main.utility;

/**
 * Fixed values and defaults of the app's settings.
 */
public class AppConstants {
}
