package com.daltavia.module_fate.adapter

/**
 * The UI3 and UI4 cell banners show four menus a page, as the big banner does.
 */
typealias FateHomeTopMenuBannerCellUI3Adapter = FateHomeTopMenuBannerBigAdapter

typealias FateHomeTopMenuBannerCellUI4Adapter = FateHomeTopMenuBannerBigAdapter

/**
 * The default list style shows one menu an item, as the UI6 list does.
 */
typealias FateHomeTopMenuListAdapter = FateHomeTopMenuListUI6Adapter
