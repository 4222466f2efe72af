/*
 * Koin definition that returns a new NotificationRepo with no dependencies; neither the scope nor
 * the definition parameters are read.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.notification.NotificationRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationRepoDefinition : (Scope, DefinitionParameters) -> NotificationRepo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationRepo {
        return NotificationRepo()
    }
}
