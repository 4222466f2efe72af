/*
 * A recent-apps card that reuses the generic AppsCardFragment, supplying its view model through
 * Koin's viewModel delegate.
 */
package com.alvirel.dumblauncher.app.card

import org.koin.android.viewmodel.ext.android.viewModel

class RecentAppsCardFragment : AppsCardFragment<RecentAppsCardViewModel>() {

    override val appsCardViewModel by viewModel<RecentAppsCardViewModel>()

}
