/*
 * Loads the native engine library only after checking an RSA signature stored at the end of its
 * file, and exposes the library's entry points as static native methods. init runs the check on
 * SDK level 9 and above, while earlier levels skip it and count as verified. It then loads the
 * library only when verified, and always sets ready in its finally block. isVerified blocks its
 * caller by polling ready every 100 ms, so it returns only after init has finished on some thread.
 * The native methods work only once the library is loaded, so callers are expected to check
 * isVerified first.
 */
package net.melvivio.droidx3.engine.bengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import net.melvivio.droidx3.common.Logger;

public class BEngineJNI {

	/**
	 * Stays false unless the signature check succeeds or the SDK level is below 9; every exception
	 * caught in verifyLibrary leaves it false.
	 */
	private static boolean verified;
	/**
	 * Set when init ends, even when it throws, which releases any caller polling in isVerified.
	 */
	private static boolean ready = false;
	
	/**
	 * libBengine.so의 서명을 검증하고, 검증된 경우에만 라이브러리를 로드합니다.
	 */
    public static void init(Context context)
    {
    	// The try/finally makes sure ready is set even if verification or loadLibrary throws, for
    	// example an UnsatisfiedLinkError, so isVerified does not keep polling.
    	try {
    	// ApplicationInfo.nativeLibraryDir, which verifyLibrary reads, exists only from SDK level
    	// 9, hence this gate.
    	if( Build.VERSION.SDK_INT >= 9 ){
    		// Verify library
        	verifyLibrary( context );
		} else {
			verified = true;
		}
    	
		// A failed check skips loading, so any native call below would then fail with an
		// UnsatisfiedLinkError.
		if( verified ){
    		// loadLibrary("Bengine") resolves to libBengine.so in the app's native library
    		// directory, which is the file just checked.
    		System.loadLibrary( "Bengine" );
		}

    	} finally {
    		ready = true;
    	}
    }
    
    public static boolean isVerified(){
    	
    	// Without an init call this loop never ends; an interrupted sleep is swallowed and polling
    	// simply continues.
    	while( !ready ){
    		try{
    			// stall a while
    			Thread.sleep(100);
    		}catch( Exception e ){
    			// ignored
    		}
    	}
    	
    	return verified;
    }   
    
    
	/**
	 * The lint suppression covers nativeLibraryDir, which init reaches only on SDK level 9 and
	 * above.
	 */
	@SuppressLint("NewApi")
    private static void verifyLibrary( Context context )
    {
		final String appRootPath = context.getApplicationInfo().nativeLibraryDir;
		
		final String filePath = appRootPath + "/libBengine.so";
		
		FileInputStream inforead = null;
    	
    	try {
    		File f = new File( filePath );
    		inforead = new FileInputStream( f );
    		// the last 256 bytes of the file hold the RSA signature over the bytes before them
    		final int fSize      = (int)f.length(); 
    		final int sigSize      = 256;
    		byte[] filecontents = new byte[fSize - sigSize];
    		   		
    		byte[] signature   = new byte[sigSize];
	    	// The two reads consume the stream in order: the signed body first, then the trailing
	    	// signature.
	    	inforead.read( filecontents, 0, (fSize-sigSize) );
	    	inforead.read( signature, 0, sigSize );
	    	    	 
	    	// X509EncodedKeySpec expects an X.509 SubjectPublicKeyInfo encoding, which this Base64
	    	// text must decode to.
	    	byte[] publicByte = Base64.decode( "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsOGAdLrYqGMFogdY/6Xw5SXKVSYpG9GiNc1sZJTcg2W2reeomPKX9UMpVO8bR3xLVVtyIa8N8Gu+QCa5okfTFgZCAfJERuiQwM2ADSWJFaeNvMv5YIHvC9znv3PotV8TwzfPLXEya/G6Q/GOeB6d3AK0a3sZtYCTQ6OgUP4+QNLYu/3P7aI1CNqT/ZVied7On5Wz1TgEFE6I9v/AR1P3GxZLC0F8/8FX/WiqLhHn8CH+jqicaRApFfodLBuk9w56P1txlyCwj7RVJJC+irw0eHpbuV5+xceMGpT6aNy85Gb9tSeKPjXpho3S6qs3xxK+p5B8bBtRAyKRBM/NMCGhhQIDAQAB",  Base64.DEFAULT  );
	    	
	    	X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(publicByte);
	    	KeyFactory kf = KeyFactory.getInstance("RSA");
	    	PublicKey MyPublicKey = kf.generatePublic(publicSpec);
	    	
	    	// SHA256withRSA hashes the body with SHA-256 and checks the PKCS#1 v1.5 signature with
	    	// the embedded public key.
	    	Signature signer = Signature.getInstance("SHA256withRSA");    	    	       	
	    	signer.initVerify(MyPublicKey);
	    	signer.update(filecontents, 0, (fSize-sigSize)  );
	    		    	
	    	// verify returns false on a mismatched signature and throws SignatureException on a
	    	// malformed one; both leave verified false.
	    	verified = signer.verify(signature);
	    	
	    } catch (NoSuchAlgorithmException e){
	    	// Each handler only logs, and only when a message exists; verified keeps its false
	    	// value, so init skips loading.
	    	String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} catch (InvalidKeySpecException e) {
			String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} catch (InvalidKeyException e) {
			String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} catch (SignatureException e)  {
			String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} catch (FileNotFoundException e)   {
			String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} catch (IOException e) {
			String errMsg = e.getMessage();
	    	if( errMsg != null ){
	    		Logger.error("BEngineJNI", "VerifyJniFile(): " + errMsg);
	    	}
		} 
    	finally {
    		// Closing in finally releases the stream whether the check passed, failed or threw.
    		if( inforead != null ) {
	    		try {
					inforead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
    }   
    
    
    /**
     * These native methods are bound from libBengine.so once it is loaded, and their result
     * strings come from the native code.
     */
    native public static String ScanPackage( String pkgName, int scanType ); 
    
    /**
     * Root 여부 확인
     */
    native public static String RootingCheck( int nullVal );   
    
    native public static String GetVersion( String info, int nullVal);
    
    native public static String PackageBuild( int nullVal, String path );
    
    /**
     * 엔진 업데이트
     */
    native public static String UpdateEngine( Object context, String engineFile, String dateFile, int ProxyMode, String Proxies, int arch );  
    
    /**
     * 엔진 상태 확인
     */
    native public static String GetEngineStatus( int nullVal );  
    
    native public static String ScanObjectsThread( int nullVal, int isRightNow );  

	native public static String SetFolderList(String fileList );

	native public static String CountObjects( int nullVal );

}
