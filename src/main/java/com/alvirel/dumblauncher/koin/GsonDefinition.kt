/*
 * Builds a Gson that indents its JSON output and writes fields holding null instead of leaving
 * them out.
 */
package com.alvirel.dumblauncher.koin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GsonDefinition : (Scope, DefinitionParameters) -> Gson {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gson {

        return GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()

    }
}
