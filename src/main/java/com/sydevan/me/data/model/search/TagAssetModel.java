package com.sydevan.me.data.model.search;

/**
 * A tag asset (badge image of a product tag) from the settings.
 */
public class TagAssetModel {
}
