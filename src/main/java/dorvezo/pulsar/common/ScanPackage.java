/*
 * Returns the installed applications, fetched through the package manager of
 * FloatsActicity.instance with no flags.
 */
package dorvezo.pulsar.common;

import android.content.pm.ApplicationInfo;

import com.velverel.floats.FloatsActicity;

import java.util.List;

/**
 * 加载安装在设备上的所有应用程序的信息
 */
public class ScanPackage {
	
	public List<ApplicationInfo> loadALLPackageInfo(){
		// 获得应用程信息  
		return FloatsActicity.instance.getPackageManager()
				.getInstalledApplications(0);
	}
}
