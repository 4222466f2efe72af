/*
 * Holds a current user of any type; authenticated means non-null.
 */
package com.alvirel.dumblauncher

interface IAuth<USER> {

    var current: USER

    fun isAuth() = (current != null)

    fun setUser(user: USER)
}
