/*
 * Apps card whose list comes from HiddenAppsCardViewModel, provided by Koin's viewModel delegate.
 */
package com.alvirel.dumblauncher.app.card

import org.koin.android.viewmodel.ext.android.viewModel

class HiddenAppsCardFragment : AppsCardFragment<HiddenAppsCardViewModel>() {

    override val appsCardViewModel: HiddenAppsCardViewModel by viewModel()
}
