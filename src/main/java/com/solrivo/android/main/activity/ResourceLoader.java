package com.solrivo.android.main.activity;

/**
 * Loader of a drawer screen's extra resources; none is loaded in this version.
 */
public class ResourceLoader {
}
