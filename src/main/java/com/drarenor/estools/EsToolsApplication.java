/*
 * Starts the Spring Boot application, which scans this package and its subpackages for beans.
 */
package com.drarenor.estools;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class EsToolsApplication {
	public static void main(String[] args) {
		SpringApplication.run(EsToolsApplication.class, args);
	}
}
