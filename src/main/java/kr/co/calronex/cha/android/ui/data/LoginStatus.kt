package kr.co.calronex.cha.android.ui.data

/***
 * 로그인 상태 정보를 나타내는 enum class.
 *
 * @property LOGOUT 로그아웃 상태
 * @property LOGIN_USER 일반 사용자 로그인 상태
 * @property LOGIN_SNS_USER 소셜 계정으로 로그인한 사용자 로그인 상태
 *
 * */
enum class LoginStatus {
    LOGOUT,
    LOGIN_USER,
    LOGIN_SNS_USER
}
