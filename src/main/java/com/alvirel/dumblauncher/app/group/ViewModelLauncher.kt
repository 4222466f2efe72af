/*
 * Invoking this returns the LauncherViewModel kept in the owner's ViewModelStore, which Koin
 * creates with the given qualifier and parameters on first use.
 */
package com.alvirel.dumblauncher.app.group

import androidx.lifecycle.ViewModelStoreOwner
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelLauncher(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> LauncherViewModel {
    /**
     * Passing a different owner yields a separate instance.
     */
    override fun invoke(): LauncherViewModel = owner.getViewModel(qualifier, parameters)
}
