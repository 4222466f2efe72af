/*
 * Calling this object fetches a GroupDialog from Koin, forwarding the qualifier and parameters
 * given at construction.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ComponentCallbacks
import com.alvirel.dumblauncher.dialogs.GroupDialog
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [GroupDialog] component from the Koin root scope.
 */
class InjectGroupDialog(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> GroupDialog {
    /**
     * Fails unless Koin has been started and holds a matching GroupDialog definition.
     */
    override fun invoke(): GroupDialog = owner.getKoin()
        .get<GroupDialog>(qualifier, parameters)
}
