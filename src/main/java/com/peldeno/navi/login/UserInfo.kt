/*
 * Holds a user's profile as mutable fields, all nullable except realName, which defaults to an
 * empty string, and the integers qua and status, which default to zero. loadUserInfo in LoginTask
 * fills the identity, ship and token fields from the saved login reply and sets status to 1; the
 * other fields keep their defaults there.
 */
package com.peldeno.navi.login

import com.peldeno.sql.SQLID

import java.util.Date

class UserInfo {
    @SQLID("id")
    var id: String? = null
    var address: String? = null
    var cardAddress: String? = null
    var cardNo: String? = null
    var cardType: String? = null
    var createTime: Date? = null
    var creator: String? = null
    var deviceString: String? = null

    var education: String? = null
    var email: String? = null
    var ethnicity: String? = null
    var examined: String? = null
    var higherUp: String? = null
    var joinTime: String? = null
    var district: String? = null

    var netUnid: String? = null

    var qua = 0

    var registTime: String? = null
    var sort: String? = null
    var ukeyString: String? = null
    var organId: String? = null
    var organName: String? = null
    var positional: String? = null
    var privateKey: String? = null
    var publicKey: String? = null

    var userSex: String? = null
    var weChatUserId: String? = null
    var status = 0

    var realName: String = ""
    var userId: String? = null
    var identity: String? = null
    var phone: String? = null
    var shipNumber: String? = null
    var shipName: String? = null
    var shipType: String? = null
    var shipLength: String? = null
    var shipWidth: String? = null
    var shipDraft: String? = null
    var headPicture: String? = null
    var credictCode: String? = null
    var userCode: String? = null
    var loginName: String? = null
    var unitName: String? = null
    var unitAddr: String? = null
    var unitType: String? = null
    var unitPer: String? = null
    var unitTel: String? = null

    var token: String? = null

    /**
     * The explicit no-argument constructor lets callers create an empty instance and set fields
     * afterwards, as loadUserInfo does.
     */
    constructor()

}
