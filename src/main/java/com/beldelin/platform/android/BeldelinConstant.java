/*
 * Supplies the localized text for the login, registration, account-binding and password-change
 * screens, with one enum constant per language: traditional Chinese, simplified Chinese, Korean,
 * Thai and English. Each accessor is a package-private method whose English default lives in the
 * enum body. A language constant overrides an accessor with a final method in its own body, and
 * any accessor it leaves alone falls back to the English default. The only shared state is the
 * static APP_LOGIN_TITLE, which every getTitle returns when it is non-null, and
 * Beldelin.SERVICE_LOCATION, which only the default getTitle reads.
 */
package com.beldelin.platform.android;

/**
 * The accessors are package-private, so only code in com.beldelin.platform.android can read these
 * strings. A new accessor needs a default in this body, and every constant that should show it in
 * its own language must override it; otherwise that constant shows the English default without any
 * warning.
 */
public enum BeldelinConstant {
	/**
	 * Traditional Chinese set, and the only constant that overrides every accessor, including
	 * getFullSignInTitle, getYahooLoginText and getTrialPlayText, so none of its text comes from
	 * the English defaults.
	 */
	appLoginLangTW{
		@Override
		final String getAccountLabel() {
			return "帳號";
		}
		@Override
		final String getAccountHint() {
			return "多個字符或郵箱";
		}
		@Override
		final String getPasswordLabel() {
			return "密碼";
		}
		@Override
		final String getPasswordPrompt() {
			return "請輸入密碼";
		}
		@Override
		final String getEmailLabel() {
			return "郵箱";
		}
		@Override
		final String getEmailHint() {
			return "郵箱(建議填寫)";
		}
		@Override
		final String getBackText() {
			return "返回";
		}
		@Override
		final String getSubmitText() {
			return "提交註冊";
		}
		@Override
		final String getAccountType() {
			// Returns "email", which matches the optional email hint above; CN and TH return
			// "mobile" instead.
			return "email";
		}
		@Override
		final String getCurrentAccountLabel() {
			return "當前帳號:";
		}
		@Override
		final String getChangeAccountText() {
			return "更換帳號";
		}
		@Override
		final String getEnteringGameText() {
			return "正在進入遊戲...";
		}
		@Override
		final String getBindAccountText() {
			return "綁定帳號";
		}
		@Override
		final String getChangePasswordText() {
			return "修改密碼";
		}
		@Override
		final String getChangeAccountPasswordText() {
			return "修改帳號密碼";
		}
		@Override
		final String getOldPasswordLabel() {
			return "原密碼";
		}
		@Override
		final String getOldPasswordHint() {
			return "請輸入原密碼";
		}
		@Override
		final String getNewPasswordLabel() {
			return "新密碼";
		}
		@Override
		final String getNewPasswordHint() {
			return "請輸入新密碼";
		}
		@Override
		final String getConfirmNewPasswordHint() {
			return "請確認新密碼";
		}
		@Override
		final String getCancelModifyText() {
			return "取消修改";
		}
		@Override
		final String getSubmitModifyText() {
			return "提交修改";
		}
		@Override
		final String getPasswordChangedText() {
			return "密碼修改成功";
		}
		@Override
		final String getBindFormalAccountText() {
			return "綁定正式帳號";
		}
		@Override
		final String getAccountTitle() {
			return "帳號";
		}
		@Override
		final String getAccountPlaceholder() {
			return "多個字符或郵箱";
		}
		@Override
		final String getPasswordTitle() {
			return "密碼";
		}
		@Override
		final String getPasswordPlaceholder() {
			return "請輸入密碼";
		}
		@Override
		final String getConfirmPasswordHint() {
			return "請確認密碼";
		}
		@Override
		final String getCancelText() {
			return "取消";
		}
		@Override
		final String getConfirmText() {
			return "確定";
		}
		@Override
		final String getBindSuccessText() {
			return "綁定成功";
		}
		@Override
		final String getTitle() {
			// A non-null APP_LOGIN_TITLE wins; otherwise this constant's fixed title is returned.
			// SERVICE_LOCATION is never read here, so this title does not depend on it being set.
			return APP_LOGIN_TITLE != null ? APP_LOGIN_TITLE : "KIMI";
		}
		@Override
		final String getLoadingText() {
			return "加載中...";
		}
		@Override
		final String getNetworkErrorText() {
			return "聯網失敗，請檢查網絡設置";
		}
		@Override
		final String getSignInCancelledText() {
			return "取消登錄";
		}
		@Override
		final String getSignInSuccessText() {
			return "登錄成功";
		}
		@Override
		final String getSignInTitle() {
			return "帳號登錄";
		}
		@Override
		final String getAccountPrefix() {
			return "帳號";
		}
		@Override
		final String getUsernameHint() {
			return "多個字符或郵箱";
		}
		@Override
		final String getPasswordPrefix() {
			return "密碼";
		}
		@Override
		final String getPasswordInputHint() {
			return "請輸入密碼";
		}
		@Override
		final String getSignInButtonText() {
			return "登錄";
		}
		@Override
		final String getRegisterTitle() {
			return "註冊帳號";
		}
		@Override
		final String getGuestLoginText() {
			return "快速試玩";
		}
		@Override
		final String getOtherAccountLabel() {
			return "用其他帳號登入:";
		}
		@Override
		final String getFullSignInTitle() {
			// Overrides the default composition, so this heading is fixed text and is unaffected
			// by both getTitle and APP_LOGIN_TITLE.
			return "選擇登入方式";
		}
		@Override
		final String getFacebookLoginText() {
			return "Facebook 登入";
		}
		@Override
		final String getRegisterButtonText() {
			return "KIMI註冊";
		}
		@Override
		final String getSignInActionText() {
			return "KIMI登入";
		}
		@Override
		final String getYahooLoginText() {
			// Only this constant returns text here; every other language gets the empty default.
			return "Yahoo";
		}
		@Override
		final String getTrialPlayText() {
			return "試玩";
		}
		@Override
		final String getRegisterAccountText() {
			return "帳號註冊";
		}
	},
	/**
	 * Simplified Chinese set. It overrides neither getFullSignInTitle nor getFacebookLoginText,
	 * getRegisterButtonText, getSignInActionText, getYahooLoginText or getTrialPlayText, so those
	 * six come from the English defaults.
	 */
	appLoginLangCN{
		@Override
		final String getAccountLabel() {
			return "账号:";
		}
		@Override
		final String getAccountHint() {
			return "手机号/邮箱/用户名";
		}
		@Override
		final String getPasswordLabel() {
			return "密码:";
		}
		@Override
		final String getPasswordPrompt() {
			return "请输入密码";
		}
		@Override
		final String getEmailLabel() {
			// Despite the email accessor names, this language labels the contact field as a phone
			// number, and its hint marks the field as required.
			return "手机:";
		}
		@Override
		final String getEmailHint() {
			return "手机号码(必填)";
		}
		@Override
		final String getBackText() {
			return "返回";
		}
		@Override
		final String getSubmitText() {
			return "提交注册";
		}
		@Override
		final String getAccountType() {
			// Returns "mobile" rather than "email", the same value as TH, in line with the
			// phone-number label and hint above.
			return "mobile";
		}
		@Override
		final String getCurrentAccountLabel() {
			return "当前账号:";
		}
		@Override
		final String getChangeAccountText() {
			return "更换账号";
		}
		@Override
		final String getEnteringGameText() {
			return "正在进入游戏...";
		}
		@Override
		final String getBindAccountText() {
			return "绑定账号";
		}
		@Override
		final String getChangePasswordText() {
			return "修改密码";
		}
		@Override
		final String getChangeAccountPasswordText() {
			return "修改账号密码";
		}
		@Override
		final String getOldPasswordLabel() {
			return "原密码:";
		}
		@Override
		final String getOldPasswordHint() {
			return "请输入原密码";
		}
		@Override
		final String getNewPasswordLabel() {
			return "新密码:";
		}
		@Override
		final String getNewPasswordHint() {
			return "请输入新密码";
		}
		@Override
		final String getConfirmNewPasswordHint() {
			return "请确认新密码";
		}
		@Override
		final String getCancelModifyText() {
			return "取消修改";
		}
		@Override
		final String getSubmitModifyText() {
			return "提交修改";
		}
		@Override
		final String getPasswordChangedText() {
			return "密码修改成功";
		}
		@Override
		final String getBindFormalAccountText() {
			return "绑定正式账号";
		}
		@Override
		final String getAccountTitle() {
			return "账号:";
		}
		@Override
		final String getAccountPlaceholder() {
			return "手机号/邮箱/用户名";
		}
		@Override
		final String getPasswordTitle() {
			return "密码:";
		}
		@Override
		final String getPasswordPlaceholder() {
			return "请输入密码";
		}
		@Override
		final String getConfirmPasswordHint() {
			return "请确认密码";
		}
		@Override
		final String getCancelText() {
			return "取消";
		}
		@Override
		final String getConfirmText() {
			return "确定";
		}
		@Override
		final String getBindSuccessText() {
			return "绑定成功";
		}
		@Override
		final String getTitle() {
			// Since getFullSignInTitle is not overridden, the default builds that heading from
			// this title plus the English "Sign In". The fallback title has no trailing space, so
			// the two run together.
			return APP_LOGIN_TITLE != null ? APP_LOGIN_TITLE : "昆仑游戏";
		}
		@Override
		final String getLoadingText() {
			return "加载中...";
		}
		@Override
		final String getNetworkErrorText() {
			return "联网失败，请检查网络设置";
		}
		@Override
		final String getSignInCancelledText() {
			return "取消登录";
		}
		@Override
		final String getSignInSuccessText() {
			return "登录成功";
		}
		@Override
		final String getSignInTitle() {
			return "账号登录";
		}
		@Override
		final String getAccountPrefix() {
			return "账号:";
		}
		@Override
		final String getUsernameHint() {
			return "手机号/邮箱/用户名";
		}
		@Override
		final String getPasswordPrefix() {
			return "密码:";
		}
		@Override
		final String getPasswordInputHint() {
			return "请输入密码";
		}
		@Override
		final String getSignInButtonText() {
			return "登录";
		}
		@Override
		final String getRegisterTitle() {
			return "注册账号";
		}
		@Override
		final String getGuestLoginText() {
			return "快速试玩";
		}
		@Override
		final String getOtherAccountLabel() {
			return "用其他账号登录:";
		}
		@Override
		final String getRegisterAccountText() {
			return "账号注册";
		}
	},
	/**
	 * Korean set. Labels, titles and prefixes are empty strings, so the wording sits in the hints,
	 * and only getFullSignInTitle and getYahooLoginText fall back to the defaults.
	 */
	appLoginLangKR{

		@Override
		final String getAccountLabel() {
			return "";
		}
		@Override
		final String getAccountHint() {
			return "메일 주소";
		}
		@Override
		final String getPasswordLabel() {
			return "";
		}
		@Override
		final String getPasswordPrompt() {
			// The password hint states the 6 to 20 character, letters-or-digits rule only as text;
			// nothing in this enum checks input against it.
			return "6~20자리 영문 또는 숫자";
		}
		@Override
		final String getEmailLabel() {
			return "";
		}
		@Override
		final String getEmailHint() {
			return "메일주소(선택)";
		}
		@Override
		final String getBackText() {
			return "뒤로";
		}
		@Override
		final String getSubmitText() {
			return "완료";
		}
		@Override
		final String getAccountType() {
			return "email";
		}
		@Override
		final String getCurrentAccountLabel() {
			return "현재 계정:";
		}
		@Override
		final String getChangeAccountText() {
			return "계정 전환";
		}
		@Override
		final String getEnteringGameText() {
			return "게임 시작...";
		}
		@Override
		final String getBindAccountText() {
			return "정식 계정 연동";
		}
		@Override
		final String getChangePasswordText() {
			return "비밀번호 변경";
		}
		@Override
		final String getChangeAccountPasswordText() {
			return "비밀번호 변경";
		}
		@Override
		final String getOldPasswordLabel() {
			return "";
		}
		@Override
		final String getOldPasswordHint() {
			return "기존 비밀번호";
		}
		@Override
		final String getNewPasswordLabel() {
			return "";
		}
		@Override
		final String getNewPasswordHint() {
			return "신규 비밀번호";
		}
		@Override
		final String getConfirmNewPasswordHint() {
			return "비밀번호 확인";
		}
		@Override
		final String getCancelModifyText() {
			return "취소";
		}
		@Override
		final String getSubmitModifyText() {
			return "완료";
		}
		@Override
		final String getPasswordChangedText() {
			return "비밀번호 변경 성공";
		}
		@Override
		final String getBindFormalAccountText() {
			// getBindFormalAccountText, getGuestLoginText and getTrialPlayText all return the same
			// guest word here, so screens using any of them show identical text.
			return "게스트";
		}
		@Override
		final String getAccountTitle() {
			return "";
		}
		@Override
		final String getAccountPlaceholder() {
			return "이메일 주소 입력";
		}
		@Override
		final String getPasswordTitle() {
			return "";
		}
		@Override
		final String getPasswordPlaceholder() {
			return "6~20자리 영문 또는 숫자";
		}
		@Override
		final String getConfirmPasswordHint() {
			return "비밀번호 확인";
		}
		@Override
		final String getCancelText() {
			return "취소";
		}
		@Override
		final String getConfirmText() {
			return "완료";
		}
		@Override
		final String getBindSuccessText() {
			return "바운드 계정 성공";
		}
		@Override
		final String getTitle() {
			// The fallback title ends with a space, so the inherited getFullSignInTitle yields the
			// title, a space, then "Sign In".
			return APP_LOGIN_TITLE != null ? APP_LOGIN_TITLE : "Koramgame ";
		}
		@Override
		final String getLoadingText() {
			return "로드 중...";
		}
		@Override
		final String getNetworkErrorText() {
			return "연결 네트워크 장애";
		}
		@Override
		final String getSignInCancelledText() {
			return "에서 취소 가입";
		}
		@Override
		final String getSignInSuccessText() {
			return "성공 로그인";
		}
		@Override
		final String getSignInTitle() {
			return "로그인";
		}
		@Override
		final String getAccountPrefix() {
			return "";
		}
		@Override
		final String getUsernameHint() {
			return "코람게임 아이디";
		}
		@Override
		final String getPasswordPrefix() {
			return "";
		}
		@Override
		final String getPasswordInputHint() {
			return "비밀번호 입력";
		}
		@Override
		final String getSignInButtonText() {
			return "로그인";
		}
		@Override
		final String getRegisterTitle() {
			return "가입";
		}
		@Override
		final String getGuestLoginText() {
			return "게스트";
		}
		@Override
		final String getOtherAccountLabel() {
			return "";
		}
		@Override
		final String getFacebookLoginText() {
			return "Facebook로그인";
		}
		@Override
		final String getRegisterButtonText() {
			return "가입";
		}
		@Override
		final String getSignInActionText() {
			return "계정";
		}
		@Override
		final String getTrialPlayText() {
			return "게스트";
		}
		@Override
		final String getRegisterAccountText() {
			return "가입";
		}
	},
	/**
	 * Thai set. Like CN it returns "mobile" and takes getFullSignInTitle, getFacebookLoginText,
	 * getRegisterButtonText, getSignInActionText, getYahooLoginText and getTrialPlayText from the
	 * English defaults. Like KR its labels, titles and prefixes are empty.
	 */
	appLoginLangTH{
		@Override
		final String getAccountLabel() {
			return "";
		}
		@Override
		final String getAccountHint() {
			return "เลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}
		@Override
		final String getPasswordLabel() {
			return "";
		}
		@Override
		final String getPasswordPrompt() {
			return "โปรดใส่รหัสผ่าน";
		}
		@Override
		final String getEmailLabel() {
			return "";
		}
		@Override
		final String getEmailHint() {
			// The email hint here asks for a phone number and marks it required, consistent with
			// getAccountType below.
			return "หมายเลขโทรศัพท์(ต้องใส่)";
		}
		@Override
		final String getBackText() {
			return "ย้อนกลับ";
		}
		@Override
		final String getSubmitText() {
			return "ยืนยันสมัคร";
		}
		@Override
		final String getAccountType() {
			return "mobile";
		}
		@Override
		final String getCurrentAccountLabel() {
			return "ไอดีปัจจุบัน:";
		}
		@Override
		final String getChangeAccountText() {
			return "เปลี่ยนไอดี";
		}
		@Override
		final String getEnteringGameText() {
			return "กำลังเข้าเกมส์...";
		}
		@Override
		final String getBindAccountText() {
			return "ผูกมัดไอดี";
		}
		@Override
		final String getChangePasswordText() {
			return "แก้ไขรหัสผ่าน";
		}
		@Override
		final String getChangeAccountPasswordText() {
			return "แก้ไขรหัสผ่านไอดี";
		}
		@Override
		final String getOldPasswordLabel() {
			return "";
		}
		@Override
		final String getOldPasswordHint() {
			return "โปรดใส่รหัสผ่านเดิม";
		}
		@Override
		final String getNewPasswordLabel() {
			return "";
		}
		@Override
		final String getNewPasswordHint() {
			return "โปรดใส่รหัสผ่านใหม่";
		}
		@Override
		final String getConfirmNewPasswordHint() {
			return "โปรดยืนยันรหัสผ่าน";
		}
		@Override
		final String getCancelModifyText() {
			return "ยกเลิกแก้ไข";
		}
		@Override
		final String getSubmitModifyText() {
			return "ยืนยันการแก้ไข";
		}
		@Override
		final String getPasswordChangedText() {
			return "แก้ไขรหัสผ่านสำเร็จ";
		}
		@Override
		final String getBindFormalAccountText() {
			return "ผูกมัดไอดีทางการ";
		}
		@Override
		final String getAccountTitle() {
			return "";
		}
		@Override
		final String getAccountPlaceholder() {
			return "หมายเลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}
		@Override
		final String getPasswordTitle() {
			return "";
		}
		@Override
		final String getPasswordPlaceholder() {
			return "โปรดใส่รหัสผ่าน";
		}
		@Override
		final String getConfirmPasswordHint() {
			return "โปรดยืนยันรหัสผ่าน";
		}
		@Override
		final String getCancelText() {
			return "ยกเลิก";
		}
		@Override
		final String getConfirmText() {
			return "ยืนยัน";
		}
		@Override
		final String getBindSuccessText() {
			return "ผูกมัดสำเร็จ";
		}
		@Override
		final String getTitle() {
			// A non-null APP_LOGIN_TITLE replaces the fixed title. The trailing space separates
			// the title from "Sign In" in the inherited getFullSignInTitle.
			return APP_LOGIN_TITLE != null ? APP_LOGIN_TITLE : "SIAMGAME ";
		}
		@Override
		final String getLoadingText() {
			return "กำลังโหลด...";
		}
		@Override
		final String getNetworkErrorText() {
			return "การเชื่อมต่อเครือข่ายล้มเหลว";
		}
		@Override
		final String getSignInCancelledText() {
			return "ยกเลิกการล็อกอิน";
		}
		@Override
		final String getSignInSuccessText() {
			return "ล็อกอินสำเร็จ";
		}
		@Override
		final String getSignInTitle() {
			return "ไอดีล็อกอิน";
		}
		@Override
		final String getAccountPrefix() {
			return "";
		}
		@Override
		final String getUsernameHint() {
			return "หมายเลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}
		@Override
		final String getPasswordPrefix() {
			return "";
		}
		@Override
		final String getPasswordInputHint() {
			return "โปรดใส่รหัสผ่าน";
		}
		@Override
		final String getSignInButtonText() {
			return "ล็อกอิน";
		}
		@Override
		final String getRegisterTitle() {
			return "สมัครไอดี";
		}
		@Override
		final String getGuestLoginText() {
			return "เล่นทันที";
		}
		@Override
		final String getOtherAccountLabel() {
			return "ใช้ไอดีอื่นล็อกอิน:";
		}
		@Override
		final String getRegisterAccountText() {
			return "สมัครไอดี";
		}
	},
	/**
	 * Overrides nothing, so every string is a default from the enum body, and its title depends on
	 * Beldelin.SERVICE_LOCATION.
	 */
	appLoginLangEN;
	
	/**
	 * Global title override shared by all five constants: null keeps each language's own title,
	 * and any non-null value replaces it in every getTitle. It is read on each call, so it must be
	 * assigned before a screen asks for its title. Through getTitle it also feeds
	 * getFullSignInTitle for every constant except TW.
	 */
	public static String APP_LOGIN_TITLE = null;

	/**
	 * 账号标签
	 * @return
	 */
	String getAccountLabel() {
		// Empty by default; English, KR and TH leave their labels empty and carry the wording in
		// the matching hint instead.
		return "";
	}
	
	/**
	 * 账号输入框内提示
	 * @return
	 */
	String getAccountHint() {
		return "Email/Username";
	}
	
	/**
	 * 密码标签
	 * @return
	 */
	String getPasswordLabel() {
		return "";
	}
	
	/**
	 * 密码输入框内提示
	 * @return
	 */
	String getPasswordPrompt() {
		return "Password";
	}
	
	/**
	 * 邮箱标签
	 * @return
	 */
	String getEmailLabel() {
		return "";
	}
	
	/**
	 * 邮箱输入框内提示
	 * @return
	 */
	String getEmailHint() {
		return "Email (optional)";
	}
	
	/**
	 * 返回文本
	 * @return
	 */
	String getBackText() {
		return "Back";
	}
	
	/**
	 * 提交文本
	 * @return
	 */
	String getSubmitText() {
		return "Submit";
	}
	
	/**
	 * 账号类型字符串
	 * @return
	 */
	String getAccountType() {
		// English keeps "email"; only CN and TH change the value, to "mobile".
		return "email";
	}
	/**
	 * 当前账号标签
	 * @return
	 */
	String getCurrentAccountLabel(){
		return "Account:";
	}
	
	/**
	 * 更换账号文本
	 * @return
	 */
	String getChangeAccountText(){
		return "Change Account";
	}
	
	/**
	 * 进入游戏文本
	 * @return
	 */
	String getEnteringGameText(){
		return "Entering the game...";
	}
	
	/**
	 * 绑定账号文本
	 * @return
	 */
	String getBindAccountText(){
		return "Bind Account";
	}
	
	/**
	 * 修改密码文本
	 * @return
	 */
	String getChangePasswordText(){
		return "Change Password";
	}
	
	/**
	 * 修改账号密码文本
	 * @return
	 */
	String getChangeAccountPasswordText(){
		return "Change Account Password";
	}
	
	/**
	 * 原密码标签
	 * @return
	 */
	String getOldPasswordLabel(){
		return "";
	}
	
	/**
	 * 原密码输入内提示
	 * @return
	 */
	String getOldPasswordHint(){
		return "Old password";
	}
	
	/**
	 * 新密码标签
	 * @return
	 */
	String getNewPasswordLabel(){
		return "";
	}
	
	/**
	 * 新密码输入框内提示
	 * @return
	 */
	String getNewPasswordHint(){
		return "New password";
	}
	
	/**
	 * 确认新密码输入框内提示
	 * @return
	 */
	String getConfirmNewPasswordHint(){
		return "Re-enter new password";
	}

	/**
	 *	取消修改文本 
	 * @return
	 */
	String getCancelModifyText(){
		return "Cancel";
	}
	
	/**
	 * 提交修改文本
	 * @return
	 */
	String getSubmitModifyText(){
		return "Submit";
	}
	
	/**
	 * 修改成功文本
	 * @return
	 */
	String getPasswordChangedText(){
		return "Password changed";
	}
	
	/**
	 * 绑定正式账号文本
	 * @return
	 */
	String getBindFormalAccountText(){
		return "Bind Account";
	}
	
	/**
	 * 账号标题
	 * @return
	 */
	String getAccountTitle(){
		return "";
	}
	
	/**
	 * 账号输入框内提示
	 * @return
	 */
	String getAccountPlaceholder() {
		// The English account placeholder names only email, while getAccountHint and
		// getUsernameHint name other inputs, so these three accessors are not interchangeable.
		return "Email";
	}
	
	/**
	 * 密码标题
	 * @return
	 */
	String getPasswordTitle(){
		return "";
	}
	
	/**
	 * 密码输入框内提示
	 * @return
	 */
	String getPasswordPlaceholder(){
		return "Password";
	}
	
	/**
	 * 确认密码输入框提示
	 * @return
	 */
	String getConfirmPasswordHint(){
		return "Re-enter your password";
	}
	
	/**
	 * 取消文本
	 * @return
	 */
	String getCancelText(){
		return "Cancel";
	}
	
	/**
	 * 确认文本
	 * @return
	 */
	String getConfirmText(){
		return "Submit";
	}
	
	/**
	 * 绑定账号成功
	 * @return
	 */
	String getBindSuccessText() {
		return "Account bound";
	}
	
	/**
	 * 标题
	 * @return
	 */
	String getTitle() {
		// Only the English default reads Beldelin.SERVICE_LOCATION. The language constants return a
		// fixed title instead. SERVICE_LOCATION must be non-null whenever this runs, or contains
		// throws NullPointerException.
		String title = "Koramgame ";
		// Branches are tested in order and the first match wins. A location containing both "th"
		// and "id" gets the second title, and one containing the first marker gets the first title
		// even if it also holds "th" or "id". No match leaves the initial title.
		if(Beldelin.SERVICE_LOCATION.contains("allstargames")){
			title = "Allstar Games ";
		}else if(Beldelin.SERVICE_LOCATION.contains("th")){
			title = "Siamgame ";
		}else if(Beldelin.SERVICE_LOCATION.contains("id")){
			title = "Ifun ";
		}
		// The location checks above run before this test, so SERVICE_LOCATION is read even when
		// APP_LOGIN_TITLE is set.
		return APP_LOGIN_TITLE != null ? APP_LOGIN_TITLE : title;
	}
	
	String getLoadingText() {
		return "Loading...";
	}
	
	String getNetworkErrorText() {
		return "Connect network failure.";
	}
	
	String getSignInCancelledText() {
		return "Sign In Cancelled";
	}
	
	String getSignInSuccessText() {
		return "Signed in";
	}
	
	String getSignInTitle() {
		return "Sign In";
	}
	
	String getAccountPrefix() {
		return "";
	}
	
	String getUsernameHint() {
		// Holds hint text for the account field, as do getAccountHint and getAccountPlaceholder. A
		// constant that overrides one of them leaves the other two unchanged.
		return "Username";
	}
	
	String getPasswordPrefix() {
		return "";
	}
	
	String getPasswordInputHint() {
		return "Password";
	}
	
	String getSignInButtonText() {
		return "Sign In";
	}
	
	String getRegisterTitle() {
		return "Register";
	}
	
	String getGuestLoginText() {
		return "Guest Login";
	}
	
	String getOtherAccountLabel() {
		return "Other Account:";
	}
	
	String getFullSignInTitle() {
		// Plain concatenation with no separator, so any space comes from the title itself. For
		// example, a location matching no marker gives the initial title, whose trailing space
		// keeps it apart from "Sign In". CN, KR, TH and English use this as-is; TW replaces it.
		return getTitle() + "Sign In";
	}
	
	String getFacebookLoginText() {
		return "Facebook";
	}
	
	String getRegisterButtonText() {
		return "Register";
	}
	
	String getSignInActionText() {
		return "Sign in";
	}
	
	String getYahooLoginText() {
		// Empty for every constant except TW, which is the only one that overrides it.
		return "";
	}
	
	String getTrialPlayText() {
		// By default this is the same text as getGuestLoginText. CN and TH override
		// getGuestLoginText but not this method, so for them the two differ: native text versus
		// English "Guest Login".
		return "Guest Login";
	}
	
	String getRegisterAccountText() {
		return "Register";
	}
}
