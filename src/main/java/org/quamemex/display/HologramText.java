/*
 * Builds an armor stand through reflection on the server's internal classes and makes it visible
 * to players by sending packets straight to their connections. Every constructor stores its
 * settings and then calls spawn. spawn creates the stand at the location, sets its marker, size,
 * name, name visibility, gravity and invisibility flags, broadcasts the spawn packet to online
 * players in the same world, and sends an equipment packet when an item was given. The created
 * entity is kept in armorStand and reused by show, broadcastDestroy, broadcastMove and setPose, so
 * those depend on spawn having got at least as far as createArmorStand.
 */
package org.quamemex.display;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.quamemex.server.ServerUtil;
import org.quamemex.server.ServerUtil.ServerVersion;
import org.quamemex.config.JsonStore;
import org.quamemex.nms.MinecraftClasses;
import org.quamemex.nms.NmsHelper;

public class HologramText
{
	/**
	 * Internal entity set by createArmorStand; it stays null if spawn fails before that step, and
	 * getEntity then returns null.
	 */
	private Object armorStand;
	
	private String name;
	
	private Location location;
	
	private ItemStack item;
	
	/**
	 * Slot number used only by sendEquipment, where it is unboxed, so it must be non-null whenever
	 * item is set.
	 */
	private Integer body;
	
	private Boolean small;
	
	private Integer yaw;
	
	private Integer pitch;
	
	/**
	 * Text hologram: item stays null, so equipIfItem sends nothing, and body stays null.
	 */
	public HologramText(Location location, String name)
	{
		this.location = location;
		this.name = name;
		this.small = false;
		this.yaw = 0;
		this.pitch = 0;
		spawn();
	}
	
	/**
	 * Item hologram with an empty name, so applyNameVisibility hides the name tag; the size
	 * defaults to small.
	 */
	public HologramText(Location location, ItemStack item, Integer body)
	{
		this.location = location;
		this.name = "";
		this.item = item;
		this.body = body;
		this.small = true;
		this.yaw = 0;
		this.pitch = 0;
		spawn();
	}
	
	public HologramText(Location location, ItemStack item, Integer body, Integer yaw)
	{
		this.location = location;
		this.name = "";
		this.item = item;
		this.body = body;
		this.small = true;
		this.yaw = yaw;
		this.pitch = 0;
		spawn();
	}
	
	public HologramText(Location location, ItemStack item, Integer body, Integer yaw, Integer pitch)
	{
		this.location = location;
		this.name = "";
		this.item = item;
		this.body = body;
		this.small = true;
		this.yaw = yaw;
		this.pitch = pitch;
		spawn();
	}
	
	/**
	 * This is the only constructor where the caller picks the size; a null small throws on
	 * unboxing in applySmall, which spawn catches, skipping every later step.
	 */
	public HologramText(Location location, ItemStack item, Boolean small, Integer body, Integer yaw, Integer pitch)
	{
		this.location = location;
		this.name = "";
		this.item = item;
		this.body = body;
		this.small = small;
		this.yaw = yaw;
		this.pitch = pitch;
		spawn();
	}
	
	/**
	 * The flags are set before broadcastSpawn so the spawn packet is built from the finished
	 * entity, and equipment goes after it because that packet refers to the entity by id. Any
	 * exception is printed and swallowed, leaving the stand half set up and skipping every later
	 * step.
	 */
	private void spawn()
	{
		try
		{
			Object worldserver = getNmsWorld();
			Object entity = createArmorStand(worldserver);
			applyMarker(entity, false);
			applySmall();
			applyCustomName(entity, getName());
			applyNameVisibility(entity);
			applyNoGravity(entity);
			applyInvisible(entity);
			broadcastSpawn();
			equipIfItem();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	/**
	 * Sends the packet for this entity's spawning to all players in its world.
	 */
	public void broadcastSpawn() throws Exception
	{
		// The packet is built anew on each call from the current entity, and players are matched
		// to the hologram's world by world name.
		Constructor<?> entitySpawn = MinecraftClasses.PacketPlayOutSpawnEntityLiving.getConstructor(MinecraftClasses.EntityLiving);
		Object packet = entitySpawn.newInstance(getEntity());
		for(Player player : Bukkit.getOnlinePlayers())
		{
			if(player.getWorld().getName().equals(getLocation().getWorld().getName()))
			{
				sendPacket(player, packet);
			}
		}
	}
	
	/**
	 * Sends the packet for this entity to the player if they are in its world.
	 */
	public void show(Player player) throws Exception
	{
		// Same packet as broadcastSpawn but for one player; a player in another world receives
		// nothing.
		Constructor<?> entitySpawn = MinecraftClasses.PacketPlayOutSpawnEntityLiving.getConstructor(MinecraftClasses.EntityLiving);
		Object packet = entitySpawn.newInstance(getEntity());
		if(player.getWorld().getName().equals(getLocation().getWorld().getName()))
		{
			sendPacket(player, packet);
		}
	}
	
	/**
	 * Sends the packet for removing this entity to all players in its world.
	 */
	public void broadcastDestroy() throws Exception
	{
		Constructor<?> delete = MinecraftClasses.PacketPlayOutEntityDestroy.getConstructor(int[].class);
		// getId is reached by walking five superclasses up from EntityGiantZombie; if the
		// hierarchy differs, getDeclaredMethod throws NoSuchMethodException.
		Method getId = MinecraftClasses.EntityGiantZombie.getSuperclass().getSuperclass()
				.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("getId");
		Object packet = delete.newInstance(new Object[]
		{new int[]
		{(Integer) getId.invoke(getEntity())}});
		for(Player player : Bukkit.getOnlinePlayers())
		{
			if(player.getWorld().getName().equals(getLocation().getWorld().getName()))
			{
				sendPacket(player, packet);
			}
		}
	}
	
	/**
	 * Sends the packet for movement of this entity to all players in its world.
	 */
	public void broadcastMove(double x, double y, double z) throws Exception
	{
		Constructor<?> entityMove = MinecraftClasses.PacketPlayOutRelEntityMove.getConstructor(int.class, long.class, long.class, long.class, boolean.class);
		Class<?> entityArmorStand = MinecraftClasses.EntityArmorStand;
		Method getId = entityArmorStand.getSuperclass().getSuperclass().getDeclaredMethod("getId");
		// The coordinates are cast to long, so fractions are cut off, e.g. 1.9 becomes 1 and -0.5
		// becomes 0.
		Object packet = entityMove.newInstance((int) getId.invoke(getEntity()), (long) x, (long) y, (long) z, false);
		for(Player player : Bukkit.getOnlinePlayers())
		{
			if(player.getWorld().getName().equals(getLocation().getWorld().getName()))
			{
				sendPacket(player, packet);
			}
		}
	}
	
	private Object getNmsWorld() throws Exception
	{
		Class<?> worldServer = MinecraftClasses.WorldServer;
		Method getHandle = MinecraftClasses.CraftWorld.getDeclaredMethod("getHandle");
		// The Bukkit world is cast to CraftWorld, whose getHandle yields the internal WorldServer
		// that the armor stand constructor needs.
		return worldServer.cast(getHandle.invoke(MinecraftClasses.CraftWorld.cast(getLocation().getWorld())));
	}
	
	private Object createArmorStand(Object worldserver) throws Exception
	{
		Constructor<?> constructorEntityArmorStand = MinecraftClasses.EntityArmorStand.getConstructor(MinecraftClasses.World, double.class, double.class, double.class);
		Object entity = constructorEntityArmorStand.newInstance(worldserver, getLocation().getX(), getLocation().getY(), getLocation().getZ());
		// Stored before the flag steps because makeSmall and getEntity read the field rather than
		// a parameter.
		armorStand = entity;
		return entity;
	}
	
	private void applyCustomName(Object entity, String name) throws Exception
	{
		// Before 1.13 the name is set as a plain string. From 1.13 on, the coloured text is put
		// under "text" in JsonStore, and the JSON from flushJson is turned into a chat component
		// by ChatSerializer.a. putValue must run before flushJson. & codes are translated first,
		// e.g. "&aHi" becomes a green "Hi".
		if(ServerUtil.serverVersion.isOlderThan(ServerVersion.v1_13_R1))
		{
			Method setCustomName = MinecraftClasses.EntityArmorStand.getSuperclass().getSuperclass()
					.getDeclaredMethod("setCustomName", String.class);
			setCustomName.invoke(entity, ChatColor.translateAlternateColorCodes('&', name));
		}
		else
		{
			JsonStore.putValue("text", ChatColor.translateAlternateColorCodes('&', name));
			Object serialized = MinecraftClasses.IChatBaseComponent$ChatSerializer.getMethod("a", String.class)
					.invoke(null, JsonStore.flushJson());
			Method setCustomName = MinecraftClasses.EntityArmorStand.getSuperclass().getSuperclass()
					.getDeclaredMethod("setCustomName", MinecraftClasses.IChatBaseComponent);
			setCustomName.invoke(entity, serialized);
		}
	}
	
	private void applySmall() throws Exception
	{
		if(isSmall())
		{
			makeSmall();
		}
	}
	
	private void makeSmall() throws Exception
	{
		// Works on the stored armorStand field, so it relies on createArmorStand having run.
		Method setSmall = MinecraftClasses.EntityArmorStand.getDeclaredMethod("setSmall", boolean.class);
		setSmall.invoke(armorStand, true);
	}
	
	private void applyNoGravity(Object entity) throws Exception
	{
		String value;
		// The gravity setter is looked up two superclasses above EntityArmorStand under a name
		// that depends on the version: b on 1.8 releases, c on 1.9 releases, setNoGravity on all
		// others.
		switch(ServerUtil.serverVersion)
		{
		case v1_8_R1:
			value = "b";
			break;
		case v1_8_R2:
			value = "b";
			break;
		case v1_8_R3:
			value = "b";
			break;
		case v1_9_R1:
			value = "c";
			break;
		case v1_9_R2:
			value = "c";
			break;
		default:
			value = "setNoGravity";
			break;
		}
		Method setNoGravity = MinecraftClasses.EntityArmorStand.getSuperclass().getSuperclass()
				.getDeclaredMethod(value, boolean.class);
		setNoGravity.invoke(entity, true);
	}
	
	private void equipIfItem() throws Exception
	{
		if(getItem() != null)
		{
			sendEquipment();
		}
	}
	
	private void sendEquipment() throws Exception
	{
		Constructor<?> entityEquipment = null;
		Object packet = null;
		Method getId = MinecraftClasses.EntityGiantZombie.getSuperclass().getSuperclass()
				.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("getId");
		Method asNMSCopy = MinecraftClasses.CraftItemStack.getDeclaredMethod(
				"asNMSCopy", ItemStack.class);
		Object item = asNMSCopy.invoke(null, getItem());
		// Before 1.9 the packet takes body as a plain int. From 1.9 on, it takes the EnumItemSlot
		// constant at index position: body 0 stays 0, and any positive body is raised by one, e.g.
		// 1 gives index 2 and 4 gives index 5. A negative body or an index past the last constant
		// throws.
		if(ServerUtil.serverVersion.isOlderThan(ServerVersion.v1_9_R1))
		{
			entityEquipment = MinecraftClasses.PacketPlayOutEntityEquipment.getConstructor(int.class,
					int.class, MinecraftClasses.ItemStack);
			packet = entityEquipment.newInstance((int) getId.invoke(getEntity()), getBody(), item);
		}
		else
		{
			int position = getBody();
			if(position > 0)
			{
				position++;
			}
			entityEquipment = MinecraftClasses.PacketPlayOutEntityEquipment.getConstructor(int.class,
					MinecraftClasses.EnumItemSlot, MinecraftClasses.ItemStack);
			Object[] actions = MinecraftClasses.EnumItemSlot.getEnumConstants();
			packet = entityEquipment.newInstance((int) getId.invoke(getEntity()), actions[position],
					item);
		}
		for(Player player : Bukkit.getOnlinePlayers())
		{
			if(player.getWorld().getName().equals(getLocation().getWorld().getName()))
			{
				sendPacket(player, packet);
			}
		}
	}
	
	private void applyNameVisibility(Object entity) throws Exception
	{
		Method setCustomNameVisible = MinecraftClasses.EntityArmorStand.getSuperclass()
				.getSuperclass().getDeclaredMethod("setCustomNameVisible", boolean.class);
		// The name tag is visible only for a non-empty name, so item holograms, whose name is "",
		// show none.
		setCustomNameVisible.invoke(entity, !getName().isEmpty());
	}
	
	private void applyMarker(Object entity, boolean value) throws Exception
	{
		// setMarker is only looked up from 1.9 on; older versions skip the step entirely.
		if(ServerUtil.serverVersion.isAtLeast(ServerVersion.v1_9_R1))
		{
			Method setMarker = MinecraftClasses.EntityArmorStand.getDeclaredMethod("setMarker",
					boolean.class);
			setMarker.invoke(entity, value);
		}
	}
	
	private void applyInvisible(Object entity) throws Exception
	{
		Method setInvisible = MinecraftClasses.EntityArmorStand.getSuperclass().getSuperclass()
				.getDeclaredMethod("setInvisible", boolean.class);
		setInvisible.invoke(entity, true);
	}
	
	/**
	 * type selects which body-part pose setter receives the Vector3f; an unknown type does
	 * nothing, and reflection errors are printed rather than thrown.
	 */
	private void setPose(String type, Object vector)
	{
		try
		{
			switch(type)
			{
				case "HEAD":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setHeadPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				case "BODY":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setBodyPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				case "LEFTARM":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setLeftArmPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				case "RIGHTARM":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setRightArmPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				case "LEFTLEG":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setLeftLegPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				case "RIGHTLEG":
				{
					Method setPosition = MinecraftClasses.EntityArmorStand.getDeclaredMethod(
							"setRightLegPose", MinecraftClasses.Vector3f);
					setPosition.invoke(getEntity(), vector);
					break;
				}
				default:
					break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void sendPacket(Player player, Object packet) throws Exception
	{
		Object connection = NmsHelper.getPlayerConnection(player);
		// sendPacket is resolved on the connection's runtime class with the internal Packet type
		// as its parameter, once per call.
		connection.getClass().getMethod("sendPacket", NmsHelper.getNmsClass("Packet")).invoke(connection, packet);
	}
	
	public Object getEntity()
	{
		return armorStand;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public String getName()
	{
		return name;
	}
	
	public ItemStack getItem()
	{
		return item;
	}
	
	public Integer getBody()
	{
		return body;
	}
	
	public Boolean isSmall()
	{
		return small;
	}
	
	public Integer getYaw()
	{
		return yaw;
	}
	
	public Integer getPitch()
	{
		return pitch;
	}
}
