package com.sydevan.me.data.model;

/**
 * The alert shown before a single country change.
 */
public class CountryAlert {
}
