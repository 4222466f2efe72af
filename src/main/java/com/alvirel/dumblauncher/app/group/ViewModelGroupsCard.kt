/*
 * Fetches the GroupsCardViewModel through Koin from the owner's ViewModelStore, so repeated calls
 * on one owner get the same view model while that store lives.
 */
package com.alvirel.dumblauncher.app.group

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelGroupsCard(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> GroupsCardViewModel {
    override fun invoke(): GroupsCardViewModel = owner.getViewModel(qualifier, parameters)
}
