/*
 * Creates a GroupDialog for Koin, resolving its single constructor argument by type from the
 * calling scope; parameters are ignored.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.dialogs.GroupDialog
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GroupDialogDefinition : (Scope, DefinitionParameters) -> GroupDialog {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.run {
        GroupDialog(
                db = get()
        )
    }
}
