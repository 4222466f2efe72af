/*
 * Creates a PinyinTool for Koin, passing it a Context resolved from the calling scope; definition
 * parameters are not used.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.pinyin.PinyinTool
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PinyinToolDefinition : (Scope, DefinitionParameters) -> PinyinTool {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.run {

        PinyinTool(
            context = get()
        )

    }
}
