/*
 * Holds one amount, nested under accountUser as in the server answer.
 */
package com.jm.dyc.bean

data class UserInfoBean(
    val accountUser: AccountUser
) {
    data class AccountUser(val amount: Double)
}
