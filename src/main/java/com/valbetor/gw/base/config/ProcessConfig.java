package com.valbetor.gw.base.config;

import com.valbetor.jraf.util.JDomUtil;
import com.valbetor.jraf.util.Log;

import java.io.File;
import java.util.Hashtable;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * <code>ProcessConfig</code> 
 * the config class to load all the process file, save its prcscd and its file content obejct.
 * 
 *
 */
public class ProcessConfig {
	private Log log = new Log(ProcessConfig.class);
	
	/**
	 * Classpath folder; each direct sub-folder becomes one group keyed by its name.
	 */
	private String configFolder = "/prcscfg";
	private Hashtable cfgHash = new Hashtable();
	
	/**
	 * Constructor method.
	 */
	public ProcessConfig() {
		init();
	}

	/**
	 * initialization method. 
	 */
	private void init(){
		try {
			// Works only when the folder is on the file system; otherwise the error is logged and
			// cfgHash stays empty.
			String folderPath = new File(getClass().getResource(configFolder).toURI()).getPath();
			File folder = new File(folderPath);
			File[] configFiles = folder.listFiles();
			// Plain files directly in this folder are ignored; only sub-folders are loaded.
			for (int i=0; i<configFiles.length; i++){
				File file = configFiles[i];
				if (file.isDirectory()){
					Hashtable prcsHash = new Hashtable();
					// Nested folders merge into one group, so a repeated prcscd keeps whichever
					// document is parsed last.
					parseFolder(prcsHash, file);
					cfgHash.put(file.getName(), prcsHash);
				}
			}
		} catch (Exception e) {
			log.logError(e.getMessage());
		}
	}
	
	/**
	 * Parse the file object recursively.
	 * @param prcsHash     -- the hashtable to keep prcscd and its sub-folder.
	 * @param folder       -- the folder to parse
	 */
	private void parseFolder(Hashtable prcsHash, File folder){
		try {
			File[] configFiles = folder.listFiles();
			// A failure while parsing one file is logged inside parseConfig and does not stop the
			// scan.
			for (int i=0; i<configFiles.length; i++){
				File file = configFiles[i];
				if (file.isDirectory()){
					parseFolder(prcsHash, file);
				}else{
					parseConfig(prcsHash, file);
				}
			}
		} catch (Exception e) {
			log.logError(e.getMessage());
		}
		
	}
	
	
	/**
	 * load the configure file's content, when the configure file not comply, do not load the file. 
	 * @param prcsHash     -- the hashtable to keep prcscd and its sub-folder.
	 * @param file         -- the file to parse
	 */
	private void parseConfig(Hashtable prcsHash, File file){
		try {
			// do not load the _entity.xml file
			if (null != file && file.getName().endsWith(".xml") && !file.getName().endsWith("_entity.xml")){
				Document configDoc = JDomUtil.getDocument(file);
				Element packetEle = configDoc.getRootElement();
				Attribute prcsAttr = packetEle.getAttribute("prcscd");
				if (null != prcsAttr){
					String prcscd = prcsAttr.getValue().trim();
					// A missing or blank prcscd skips the file; " A01 " is stored as "A01".
					if (0 < prcscd.length()){
						prcsHash.put(prcscd, configDoc);
					}
				}
			}
		} catch (Exception e) {
			log.logError(e.getMessage());
		}
	}
	
	
	/**
	 * get the process configurator.
	 *    The key is the sub-folder name, the value maps prcscd to its config document. 
	 * @return
	 */
	public Hashtable getProcessConfigs(){
		return cfgHash;
	}
}
