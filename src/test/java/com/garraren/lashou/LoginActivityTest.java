/*
 * Robolectric tests drive the login screen against a local HTTP server that is started on a free
 * port for each test. They check the latest toast, the login flag, whether the screen is
 * finishing, and which activity was started next. The helpers type into fields and click buttons;
 * click waits for the shared single-thread executor to drain and then idles the main looper, so a
 * background request and the UI message it posts have both finished before any assert runs.
 */
package com.garraren.lashou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.garraren.http.MyThreadFactory;
import com.garraren.pub.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// Points the app at this test's server; the trailing slash is needed because request paths
		// are appended without one.
		Constant.HTTPURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// The static login flag survives from earlier tests in the same JVM, so it is reset here.
		Constant.IFLOGIN = false;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void type(LoginActivity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** 点击后等后台请求做完，再让主线程处理它的消息 */
	private void click(LoginActivity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Waiting on an empty task works because the executor runs tasks in order, so any request
		// submitted by the click has already finished.
		MyThreadFactory.getInstance().submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LoginActivity register(String name, String pwd, String pwdOne) throws Exception {
		LoginActivity a = open();
		// regBtn is clicked once before the registration fields are filled and again afterwards;
		// the test expects the second click to send the typed values.
		click(a, R.id.regBtn);
		type(a, R.id.userNameReg, name);
		type(a, R.id.passWordReg, pwd);
		type(a, R.id.passWordOne, pwdOne);
		click(a, R.id.regBtn);
		return a;
	}

	/** 先注册一个账号，再回到未登录状态 */
	private void account(String name, String pwd) throws Exception {
		register(name, pwd, pwd);
		// A successful registration sets the login flag, so it is cleared for the steps that
		// follow.
		Constant.IFLOGIN = false;
	}

	private LoginActivity login(String name, String pwd) throws Exception {
		LoginActivity a = open();
		type(a, R.id.userName, name);
		type(a, R.id.passWord, pwd);
		click(a, R.id.loginBtn);
		return a;
	}

	@Test
	public void registerLogsInAndOpensRegisterScreen() throws Exception {
		// Each test starts a new server with no accounts, so this name is free and registration
		// must succeed and log the user in.
		LoginActivity a = register("张三", "123", "123");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Constant.IFLOGIN);
		assertTrue(a.isFinishing());
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerTakenNameFails() throws Exception {
		// Only this test's own account call has taken the name, so the second registration with it
		// must be refused.
		account("张三", "123");
		LoginActivity a = register("张三", "456", "456");
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(Constant.IFLOGIN);
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginLogsInAndSavesAccount() throws Exception {
		account("李四", "pw");
		LoginActivity a = login("李四", "pw");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Constant.IFLOGIN);
		assertTrue(a.isFinishing());
		// A newly opened screen must show the saved user name but an empty password, so only the
		// name persists across openings.
		LoginActivity again = open();
		assertEquals("李四", ((TextView) again.findViewById(R.id.userName)).getText().toString());
		assertEquals("", ((TextView) again.findViewById(R.id.passWord)).getText().toString());
	}

	@Test
	public void loginWithWrongPasswordFails() throws Exception {
		account("李四", "pw");
		LoginActivity a = login("李四", "bad");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(Constant.IFLOGIN);
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyOrMismatchedFieldsSendNothing() throws Exception {
		// Each case must stop at a validation toast; the null dialog check at the end shows that
		// none of these inputs got as far as opening a dialog.
		login("", "pw");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		login("李四", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		register("王五", "", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		register("王五", "1", "");
		assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
		register("王五", "1", "2");
		assertEquals("两次密码不匹配", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noServerGivesNetworkError() throws Exception {
		// Stopping the server first makes the request fail to connect, so the screen must report a
		// network error and stay logged out.
		server.stop(0);
		login("李四", "pw");
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertFalse(Constant.IFLOGIN);
	}

	@Test
	public void returnCloses() {
		// Finishing is checked right after the click, with no wait on the executor or the looper.
		LoginActivity a = open();
		a.findViewById(R.id.returnBtn).performClick();
		assertTrue(a.isFinishing());
	}
}
