/*
 * Koin definition that builds an Analyzer wired to the EventAdapter registered under the "flurry"
 * qualifier, not to any unqualified EventAdapter.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.analyzer.Analyzer
import com.alvirel.dumblauncher.analyzer.EventAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AnalyzerDefinition : (Scope, DefinitionParameters) -> Analyzer {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Analyzer {
        return Analyzer(scope.get<EventAdapter>(named("flurry")))
    }
}
