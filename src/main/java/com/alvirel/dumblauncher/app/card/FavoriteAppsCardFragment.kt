/*
 * Apps card whose list comes from FavoriteAppsCardViewModel, provided by Koin's viewModel
 * delegate.
 */
package com.alvirel.dumblauncher.app.card

import org.koin.android.viewmodel.ext.android.viewModel

class FavoriteAppsCardFragment : AppsCardFragment<FavoriteAppsCardViewModel>() {

    override val appsCardViewModel: FavoriteAppsCardViewModel by viewModel()

}
