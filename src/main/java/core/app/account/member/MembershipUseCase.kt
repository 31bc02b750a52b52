package core.app.account.member

import app.modules.account.model.LiveClassUserInfo

/**
 * The signed-in user as the live class names it in a meeting. The app keeps no nickname on the device, so the
 * name is unknown (the join then names the user "null", as its comment says of a missing name).
 */
class MembershipUseCase {
    fun getUserInfo(): LiveClassUserInfo = LiveClassUserInfo(0, null, null)
}
